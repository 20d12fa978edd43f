package com.velrobex.watch.smart.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrobex.host.Routes;
import com.velrobex.host.watch.SmartWatchAnswers;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.host.watch.WatchAnswers;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WatchRig;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.contacts.ContactsListActivity;
import com.velrobex.watch.smart.model.WearSetting;
import com.velrobex.watch.smart.sleep.SleepSettingActivity;
import com.velrobex.watch.smart.ui.bond.UnBondWearAcitivty;
import com.velrobex.watch.smart.ui.dial.DialManageActivity;
import com.velrobex.watch.smart.ui.help.HelpWebActivity;
import com.velrobex.watch.smart.ui.help.NewHelperActivity;
import com.velrobex.watch.smart.ui.scan.LastDeviceActivity;
import com.velrobex.watch.smart.ui.scan.ScanDeviceActivity;
import com.velrobex.watch.ui.device.WatchPageUI;
import com.velrobex.watch.smart.view.SeekBarOption;
import com.velrobex.watch.widgets.progress.RaduisSeekBar;
import com.velrobex.watch.widgets.progress.ValueSeekBar;
import com.velrobex.watch.widgets.view.OptionView;
import com.velrobex.watch.widgets.wheel.WheelPicker;
import com.velrobex.watch.ui.water.WaterWatchSetActvity;
import com.velrobex.watchapp.healthuikit.water.remind.CheckRemindView;
import com.velrobex.watchapp.healthuikit.water.remind.DaiyRemind;
import com.velrobex.watchapp.healthuikit.water.remind.WaterRemind;
import com.kyleduo.switchbutton.SwitchButton;
import com.bralelio.net.NetworkReceiver;
import com.velrobex.contacts.widgets.PhoneNumberView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowDialog;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The device tab's setting screens, each opened by its route as the tab's rows open it, against
 * the stand-in watch and the vendor server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest extends WatchRig {

    @Before
    public void routes() throws Exception {
        LocalLanguage.init(app);
        Routes.init(app);
    }

    /** The screen the route opened, created and shown. */
    private <T extends Activity> T open(String path, Class<T> type) throws Exception {
        FRouter.build(path).navigation();
        Intent next = started();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private Intent started() throws InterruptedException {
        await("next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root;
    }

    /** Taps a view as a finger would: it has to be shown, with a size, on its laid-out window. */
    private static void tap(View target) {
        idle();
        assertTrue("not on the screen", target.isShown() && target.getWidth() > 0 && target.getHeight() > 0);
        target.performClick();
    }

    /** The device tab as the home screen shows it. */
    private FragmentActivity deviceTab() {
        // A new process starts without the network receiver an earlier test's tab registered.
        ReflectionHelpers.setStaticField(NetworkReceiver.class, "netWorkReceiver", null);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WatchPageUI()).commitNow();
        idle();
        return home;
    }

    private static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) out.add((TextView) root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }

    private static boolean shows(Activity screen, String text) {
        return !texts(layout(screen.getWindow().getDecorView()), text).isEmpty();
    }

    @Test
    public void alarmAddedOnTheAlarmScreenReachesTheWatch() throws Exception {
        JsonObject alarm = addAlarm(editor -> {
            assertEquals("hours end at 23", 23, ((WheelPicker) editor.findViewById(R.id.hour_picker)).getMaxValue());
            ((WheelPicker) editor.findViewById(R.id.hour_picker)).setValue("07");
            ((WheelPicker) editor.findViewById(R.id.minute_picker)).setValue("30");
        });
        assertEquals(7, alarm.get("hour").getAsInt());
        assertEquals(30, alarm.get("minute").getAsInt());
    }

    @Test
    public void alarmRepeatDaysPickedInTheRepeatDialogReachTheWatch() throws Exception {
        String[] days = app.getResources().getStringArray(R.array.alarm_repeat_arr);
        JsonObject alarm = addAlarm(editor -> {
            editor.findViewById(R.id.repeat_layout).performClick();
            View dialog = layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            ((View) texts(dialog, days[1]).get(0).getParent()).performClick();
            ((View) texts(layout(dialog), days[3]).get(0).getParent()).performClick();
            dialog.findViewById(R.id.tv_confirm).performClick();
            assertTrue(shows(editor, days[1] + " " + days[3]));
        });
        assertEquals("[1,3]", alarm.get("repeat").toString());
    }

    @Test
    public void alarmsChangedAndDeletedInEditModeReachTheWatch() throws Exception {
        pair();
        AlarmActivity alarms = open("/watch/AlarmActivity", AlarmActivity.class);
        for (String hour : new String[]{"06", "07"}) {
            layout(alarms.getWindow().getDecorView());
            edit(alarms, alarms.findViewById(R.id.add_alarm_btn), editor -> ((WheelPicker) editor.findViewById(R.id.hour_picker)).setValue(hour));
        }
        layout(alarms.getWindow().getDecorView());
        RecyclerView list = alarms.findViewById(R.id.alarm_listview);
        assertFalse("edit and delete wait for edit mode", list.getChildAt(0).findViewById(R.id.edit_alram).isShown());
        tap(alarms.findViewById(R.id.rightGroup));
        layout(alarms.getWindow().getDecorView());
        edit(alarms, list.getChildAt(0).findViewById(R.id.edit_alram), editor -> ((WheelPicker) editor.findViewById(R.id.minute_picker)).setValue("45"));
        layout(alarms.getWindow().getDecorView());
        tap(list.getChildAt(1).findViewById(R.id.dele_alram));
        layout(alarms.getWindow().getDecorView());
        tap(alarms.findViewById(R.id.sync_alarm_btn));
        await("alarms on the watch", () -> SmartWatchAnswers.received.containsKey("2,33"));
        JsonObject sent = new Gson().fromJson(new String(SmartWatchAnswers.received.get("2,33"), StandardCharsets.UTF_8), JsonObject.class);
        assertEquals(1, sent.getAsJsonArray("alarms").size());
        JsonObject alarm = sent.getAsJsonArray("alarms").get(0).getAsJsonObject();
        assertEquals(6, alarm.get("hour").getAsInt());
        assertEquals(45, alarm.get("minute").getAsInt());
    }

    /** Adds an alarm on the alarm screen through its editor, syncs it and returns it as the watch got it. */
    private JsonObject addAlarm(Consumer<EditAlramActivity> edit) throws Exception {
        pair();
        AlarmActivity alarms = open("/watch/AlarmActivity", AlarmActivity.class);
        layout(alarms.getWindow().getDecorView());
        edit(alarms, alarms.findViewById(R.id.add_alarm_btn), edit);
        layout(alarms.getWindow().getDecorView());
        alarms.findViewById(R.id.sync_alarm_btn).performClick();
        await("alarms on the watch", () -> SmartWatchAnswers.received.containsKey("2,33"));
        JsonObject sent = new Gson().fromJson(new String(SmartWatchAnswers.received.get("2,33"), StandardCharsets.UTF_8), JsonObject.class);
        assertEquals(1, sent.getAsJsonArray("alarms").size());
        return sent.getAsJsonArray("alarms").get(0).getAsJsonObject();
    }

    /** Taps the view that opens the alarm editor, edits there, saves and hands the editor's result back. */
    private void edit(AlarmActivity alarms, View opener, Consumer<EditAlramActivity> edit) throws Exception {
        tap(opener);
        await("editor", () -> {
            ShadowActivity.IntentForResult next = shadowOf(alarms).peekNextStartedActivityForResult();
            if (next != null && next.requestCode != AlarmActivity.REQ_ALARM) {
                shadowOf(alarms).getNextStartedActivityForResult(); // the alarm screen's own start
            }
            return next != null && next.requestCode == AlarmActivity.REQ_ALARM;
        });
        ShadowActivity.IntentForResult next = shadowOf(alarms).getNextStartedActivityForResult();
        assertEquals(EditAlramActivity.class.getName(), next.intent.getComponent().getClassName());
        EditAlramActivity editor = Robolectric.buildActivity(EditAlramActivity.class, next.intent).setup().get();
        edit.accept(editor);
        editor.findViewById(R.id.save_btn).performClick();
        shadowOf(alarms).receiveResult(next.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void findWatchRingsAndStopsTheWatch() throws Exception {
        pair();
        FindWatchActivity find = open("/watch/FindWatchActivity", FindWatchActivity.class);
        assertTrue(shows(find, app.getString(R.string.find_watch_ring)));
        tap(find.findViewById(R.id.stopview));
        await("watch rings", () -> SmartWatchAnswers.ringing && find.findViewById(R.id.startview).getVisibility() == View.VISIBLE
                && shows(find, app.getString(R.string.find_watch_stop)));
        tap(find.findViewById(R.id.startview));
        await("watch stops", () -> !SmartWatchAnswers.ringing && find.findViewById(R.id.stopview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void findWatchWithoutTheWatchLetsTheUserTryAgain() throws Exception {
        FindWatchActivity find = open("/watch/FindWatchActivity", FindWatchActivity.class);
        View ring = find.findViewById(R.id.stopview);
        ring.performClick();
        await("failure", ring::isEnabled);
        assertEquals(View.VISIBLE, ring.getVisibility());
        assertFalse(SmartWatchAnswers.ringing);
    }

    @Test
    public void batteryPollIsShownOnTheDeviceTab() throws Exception {
        pair();
        FragmentActivity home = deviceTab();
        watch.battery = 57;
        // A minute after connecting, as the first poll comes (the service reads the wall clock).
        ((java.util.concurrent.atomic.AtomicLong) org.robolectric.util.ReflectionHelpers.getField(service.get(), "intervalBatty")).addAndGet(-60_000);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        await("battery shown", () -> shows(home, "57%"));
    }

    @Test
    public void deviceTabWithoutAWatchOffersToAddOne() throws Exception {
        shadowOf(app).grantPermissions(PermissionContract.Group.BLUETOOTH);
        FragmentActivity home = deviceTab();
        tap(home.findViewById(R.id.add_dev_img));
        assertEquals(ScanDeviceActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void deviceTabOpensTheWatchFaces() throws Exception {
        pair();
        FragmentActivity home = deviceTab();
        tap(home.findViewById(R.id.dial_mager));
        assertEquals(DialManageActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void myWatchesOffersToAddAnotherWatch() throws Exception {
        pair();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(PermissionContract.Group.BLUETOOTH);
        LastDeviceActivity watches = open("/watch/LastDeviceActivity", LastDeviceActivity.class);
        tap((View) texts(watches.getWindow().getDecorView(), app.getString(R.string.common_add_device)).get(0).getParent());
        assertEquals(ScanDeviceActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void noticesSwitchedOnOnTheDeviceTabAreKept() throws Exception {
        pair();
        FragmentActivity home = deviceTab();
        SwitchButton notices = ((OptionView) home.findViewById(R.id.notice_onoff)).getSwitchButton();
        tap(notices);
        // No notification access yet: the dialog asks for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        assertTrue(WearManager.wz().getWearSetting().isOpenNotice());
    }

    @Test
    public void contactEnteredOnTheContactsScreenReachesTheWatch() throws Exception {
        pair();
        ContactsListActivity screen = open("/watch/ContactsListActivity", ContactsListActivity.class);
        tap(screen.findViewById(R.id.add_icon));
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        tap(menu.findViewById(R.id.ct_pitem_2));
        assertFalse("a new contact has nothing to delete", screen.findViewById(R.id.del_btn).isShown());
        ((TextView) screen.findViewById(R.id.name_tv)).setText("Ann");
        PhoneNumberView numbers = screen.findViewById(R.id.moble_itemview);
        ((TextView) ((ViewGroup) numbers.getChildAt(0)).getChildAt(0)).setText("13512345678");
        tap(screen.findViewById(R.id.right_tv));
        await("saved", () -> stored("contacts").size() == 1);
        View list = screen.findViewById(R.id.contact_list);
        await("listed", () -> !texts(list, "Ann").isEmpty() && texts(list, "Ann").get(0).isShown());
        assertEquals("the list is back in front", 1f, list.getAlpha(), 0);
        screen.onBackPressed();
        await("contacts on the watch", () -> SmartWatchAnswers.contacts.size() == 1);
        assertEquals("Ann", SmartWatchAnswers.contacts.get(0).name);
    }

    @Test
    public void bloodOxygenThresholdSlidToItsLowestReachesTheWatch() throws Exception {
        SmartWatchAnswers.so2 = new byte[]{1, 1, 95};
        pair();
        Sao2SettingActivity screen = open("/watch/Sao2SettingActivity", Sao2SettingActivity.class);
        ValueSeekBar threshold = screen.findViewById(R.id.so2_seek);
        await("watch values shown", () -> threshold.getValueProgress() == 95);
        layout(screen.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        threshold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 1, 0));
        threshold.draw(new Canvas(Bitmap.createBitmap(threshold.getWidth(), threshold.getHeight(), Bitmap.Config.ARGB_8888)));
        threshold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 1, 0));
        screen.onBackPressed();
        await("setting on the watch", () -> SmartWatchAnswers.received.containsKey("2,19"));
        assertArrayEquals(new byte[]{1, 1, 90}, SmartWatchAnswers.received.get("2,19"));
    }

    @Test
    public void bloodOxygenMeasuringSwitchedOnReachesTheWatch() throws Exception {
        SmartWatchAnswers.so2 = new byte[]{1, 0, 95};
        pair();
        Sao2SettingActivity screen = open("/watch/Sao2SettingActivity", Sao2SettingActivity.class);
        ValueSeekBar threshold = screen.findViewById(R.id.so2_seek);
        await("watch values shown", () -> threshold.getValueProgress() == 95);
        ((OptionView) screen.findViewById(R.id.so2_open)).setSwitchButtonChecked(true);
        screen.onBackPressed();
        await("setting on the watch", () -> SmartWatchAnswers.so2[1] == 1);
        assertArrayEquals(new byte[]{1, 1, 95}, SmartWatchAnswers.received.get("2,19"));
        await("screen closed", screen::isFinishing);
    }

    @Test
    public void heartRateMonitoringSwitchedOnReachesTheWatch() throws Exception {
        pair();
        HeartSettingActivity screen = open("/watch/HeartSettingActivity", HeartSettingActivity.class);
        OptionView range = screen.findViewById(R.id.heart_range);
        await("watch values shown", () -> range.getRightSubText().contains("170"));
        ((OptionView) screen.findViewById(R.id.heart_open)).setSwitchButtonChecked(true);
        screen.onBackPressed();
        await("setting on the watch", () -> SmartWatchAnswers.heart[1] == 1);
        assertArrayEquals(new byte[]{0, 1, 1, (byte) 170}, SmartWatchAnswers.received.get("2,18"));
        await("screen closed", screen::isFinishing);
    }

    @Test
    public void watchRestartConfirmedOnTheSystemScreenReachesTheWatch() throws Exception {
        pair();
        WatchSystemActivity screen = open("/watch/WatchSystemActivity", WatchSystemActivity.class);
        tap(screen.findViewById(R.id.reboot_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        await("restarted, screen closed", () -> SmartWatchAnswers.received.containsKey("1,38") && screen.isFinishing());
    }

    @Test
    public void watchResetOnTheSystemScreenWarnsThatItsDataIsErased() throws Exception {
        WatchSystemActivity screen = open("/watch/WatchSystemActivity", WatchSystemActivity.class);
        tap(screen.findViewById(R.id.reset_view));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.text_content);
        assertEquals(screen.getString(R.string.sys_reset_dialog_msg), message.getText().toString());
    }

    @Test
    public void drinkWaterReminderSwitchedOnReachesTheWatch() throws Exception {
        DaiyRemind daily = new DaiyRemind();
        daily.setHour(9);
        daily.setMinute(30);
        daily.setCheck(true);
        WaterRemind remind = new WaterRemind(false, daily, null, 2000);
        WearSetting setting = new WearSetting();
        setting.setWaterRemind(remind);
        WearManager.wz().upDateWearSetting(setting);
        pair();
        DrinkWaterSetActivity screen = open("/watch/DrinkWaterActivity", DrinkWaterSetActivity.class);
        idle();
        ((OptionView) screen.findViewById(R.id.water_open)).setSwitchButtonChecked(true);
        await("reminder on the watch and kept here", () -> SmartWatchAnswers.water && WearManager.wz().getWearSetting().getWaterRemind().isOpen());
        assertArrayEquals(new byte[]{1, 0, (byte) 0xD0, 0x07, 9, 30, 0}, SmartWatchAnswers.received.get("2,20"));
    }

    @Test
    public void drinkWaterReminderItemTappedIsTheChosenOne() throws Exception {
        WearSetting setting = new WearSetting();
        setting.setWaterRemind(new WaterRemind(true, new DaiyRemind(), null, 2000));
        WearManager.wz().upDateWearSetting(setting);
        WaterWatchSetActvity screen = open("/ui/WaterWatchSetActvity", WaterWatchSetActvity.class);
        CheckRemindView interval = screen.findViewById(R.id.reminditem2);
        tap(interval.findViewById(R.id.remind1_view));
        assertTrue(interval.isCheck());
        assertFalse(((CheckRemindView) screen.findViewById(R.id.reminditem1)).isCheck());
    }

    @Test
    public void drinkWaterReminderSwitchedOnKeepsTheNoticeSetting() throws Exception {
        WearSetting setting = new WearSetting();
        setting.setOpenNotice(true);
        setting.setWaterRemind(new WaterRemind(false, new DaiyRemind(), null, 2000));
        WearManager.wz().upDateWearSetting(setting);
        WaterWatchSetActvity screen = open("/ui/WaterWatchSetActvity", WaterWatchSetActvity.class);
        tap(screen.findViewById(R.id.open_water_tip));
        await("reminder kept", () -> WearManager.wz().getWearSetting().getWaterRemind().isOpen());
        assertTrue(WearManager.wz().getWearSetting().isOpenNotice());
    }

    @Test
    public void unbindClearsTheWatchHereAndOnTheServer() throws Exception {
        pair();
        await("bound on the server", () -> stored("device").size() == 1);
        UnBondWearAcitivty screen = open("/watch/UnBondWearAcitivty", UnBondWearAcitivty.class);
        await("unbound", () -> stored("device").size() == 0 && WearManager.wz().getLastDevice() == null);
        assertFalse(watch.isBound());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unbindRefusedOnTheWatchKeepsTheWatch() throws Exception {
        pair();
        await("bound on the server", () -> stored("device").size() == 1);
        watch.agreeBond = false;
        UnBondWearAcitivty screen = open("/watch/UnBondWearAcitivty", UnBondWearAcitivty.class);
        await("refused on the watch", screen::isFinishing);
        assertTrue(watch.isBound());
        assertNotNull(WearManager.wz().getLastDevice());
        assertEquals(1, stored("device").size());
    }

    @Test
    public void unbindWithTheWatchGoneKeepsTheWatch() throws Exception {
        pair();
        await("bound on the server", () -> stored("device").size() == 1);
        watch.disconnect();
        await("watch gone", () -> !WearManager.wz().isConnected());
        UnBondWearAcitivty screen = open("/watch/UnBondWearAcitivty", UnBondWearAcitivty.class);
        await("screen closed", screen::isFinishing);
        assertTrue(watch.isBound());
        assertNotNull(WearManager.wz().getLastDevice());
        assertEquals(1, stored("device").size());
    }

    @Test
    public void sleepReminderSwitchedOnReachesTheWatch() throws Exception {
        pair();
        SleepSettingActivity screen = open("/watch/SleepSettingActivity", SleepSettingActivity.class);
        await("watch times shown", () -> shows(screen, "22:00") && shows(screen, "07:00"));
        ((SwitchButton) screen.findViewById(R.id.open_notice)).setChecked(true);
        screen.onBackPressed();
        await("setting on the watch", () -> SmartWatchAnswers.sleep[5] == 1);
        assertArrayEquals(new byte[]{1, 22, 0, 7, 0, 1}, SmartWatchAnswers.received.get("2,21"));
        await("screen closed", screen::isFinishing);
    }

    @Test
    public void sleepTimesPickedReachTheWatch() throws Exception {
        pair();
        SleepSettingActivity screen = open("/watch/SleepSettingActivity", SleepSettingActivity.class);
        await("watch times shown", () -> shows(screen, "22:00") && shows(screen, "07:00"));
        pickTime(screen, R.id.night_setslp, 23, 30);
        pickTime(screen, R.id.day_setslp, 6, 45);
        screen.onBackPressed();
        await("times on the watch", () -> SmartWatchAnswers.sleep[1] == 23);
        assertArrayEquals(new byte[]{1, 23, 30, 6, 45, 0}, SmartWatchAnswers.received.get("2,21"));
    }

    /** Taps a sleep row and picks the time on the wheels of the picker it opens. */
    private static void pickTime(Activity screen, int row, int hour, int minute) {
        screen.findViewById(row).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.slppicker_hour)).smoothScrollTo(hour);
        ((WheelPicker) picker.findViewById(R.id.slppicker_minute)).smoothScrollTo(minute);
        picker.findViewById(R.id.slppicker_confirm).performClick();
    }

    @Test
    public void helpListOpensTheAnswerPage() throws Exception {
        NewHelperActivity help = open("/watch/NewHelperActivity", NewHelperActivity.class);
        String[] connecting = app.getResources().getStringArray(R.array.faq_g1);
        assertTrue(shows(help, connecting[0]));
        List<TextView> row = texts(layout(help.getWindow().getDecorView()), connecting[1]);
        ((View) row.get(0).getParent()).findViewById(R.id.item_view).performClick();
        Intent next = started();
        assertEquals(HelpWebActivity.class.getName(), next.getComponent().getClassName());
        HelpWebActivity.WebOption option = (HelpWebActivity.WebOption) next.getSerializableExtra(HelpWebActivity.WEB_OPTION);
        assertEquals("https://www.help.example/html/common/help/find_device.html?language=en", option.getUrl());
    }

    @Test
    public void quickAccessPickedReachesTheWatch() throws Exception {
        pair();
        QuickAssistActivity screen = open("/watch/QuickAssistActivity", QuickAssistActivity.class);
        String[] choices = app.getResources().getStringArray(R.array.qick_arr);
        await("watch value shown", () -> shows(screen, choices[1]));
        screen.findViewById(R.id.quick_acc).performClick();
        View dialog = layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ((RecyclerView) dialog.findViewById(R.id.optionlist)).findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(shows(screen, choices[3]));
        screen.onBackPressed();
        await("choice on the watch", () -> SmartWatchAnswers.received.containsKey("2,17"));
        assertArrayEquals(new byte[]{3}, SmartWatchAnswers.received.get("2,17"));
    }

    @Test
    public void songsOnTheWatchAreListed() throws Exception {
        WatchAnswers.put(1, 0x21, (w, req) -> "{\"list\":[{\"uid\":1,\"name\":\"Blue\",\"size\":2048,\"artist\":\"Ann\"}]}".getBytes(StandardCharsets.UTF_8));
        pair();
        WatchMusicActivity screen = open("/watch/WatchMusicActivity", WatchMusicActivity.class);
        // the list sits in its pull-to-refresh (it lay beside it, 0 px high)
        await("song listed", () -> texts(layout(screen.getWindow().getDecorView()), "Blue").stream().anyMatch(t -> t.isShown() && t.getHeight() > 0));
    }

    @Test
    public void songListRefusedByTheWatchSaysLoadFailed() throws Exception {
        WatchAnswers.put(1, 0x21, (w, req) -> new byte[]{0});
        pair();
        open("/watch/WatchMusicActivity", WatchMusicActivity.class);
        String failed = app.getString(com.velrobex.watch.widgets.R.string.load_failed_text);
        await("load failed", () -> ShadowToast.getLatestToast() != null && failed.equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.velrobex.watch.widgets.R.id.text_tos)).getText().toString()));
    }

    @Test
    public void brightnessTappedOnTheBarReachesTheWatch() throws Exception {
        pair();
        BrightActivity screen = open("/watch/BrightActivity", BrightActivity.class);
        RaduisSeekBar bar = ((SeekBarOption) screen.findViewById(R.id.progressbar)).getSeekBar();
        await("watch value shown", () -> bar.getValueProgress() == (SmartWatchAnswers.bright[0] & 0xFF));
        layout(screen.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth(), 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth(), 1, 0));
        await("brightness on the watch", () -> SmartWatchAnswers.received.containsKey("2,14"));
        assertArrayEquals(new byte[]{0, (byte) 255}, SmartWatchAnswers.received.get("2,14"));
    }

    @Test
    public void screenOnTimeDialogIsCancelledByItsButton() throws Exception {
        pair();
        BrightActivity screen = open("/watch/BrightActivity", BrightActivity.class);
        tap(screen.findViewById(R.id.screen_millis));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel and OK sit in a bar under the list, which scrolls in the rest of the dialog's
        // height (the list and an empty view after it took all of it)
        tap(dialog.findViewById(R.id.option_cancel));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scanScreenListsTheWatchFound() throws Exception {
        shadowOf(app).grantPermissions(PermissionContract.Group.BLUETOOTH);
        ScanDeviceActivity scan = open("/watch/ScanDeviceActivity", ScanDeviceActivity.class);
        await("watch listed", () -> shows(scan, StandInWatch.NAME));
    }
}
