package com.velrobex.watch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralelio.net.model.step.DataDayValue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrobex.watch.common.router.FRouter;

import com.google.gson.JsonParser;
import com.velrobex.host.HostFunApplication;
import com.velrobex.host.server.DeviceRoutes;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watch.map.weather.MapClient;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.ui.home.cardview.HomeCardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Home with its Discover and Me tabs, and the screens its cards lead to, on data the watch sync
 * uploaded to the vendor server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostFunApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeActivityTest extends UiScreenTest {

    private long todayNine;

    @Before
    public void setUp() throws Exception {
        UiTesting.server();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        todayNine = c.getTimeInMillis() / 1000;
    }

    @Test
    public void homeShowsTodaysTotalsWithoutAWatch() throws Exception {
        UiTesting.login("13900000020");
        UiTesting.upload(WearCode.STEPS, new long[]{todayNine, todayNine + 1800}, new int[]{3000, 1200});
        UiTesting.upload(WearCode.CALORIE, new long[]{todayNine}, new int[]{150});
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        TextView steps = home.findViewById(R.id.step_tv);
        UiTesting.idleUntil(() -> steps.getText().toString().contains("4200") || steps.getText().toString().contains("4,200"));
        TextView kcal = home.findViewById(R.id.kcal_tv);
        assertTrue(kcal.getText().toString(), kcal.getText().toString().startsWith("150"));
        // No watch connected: the ticker offers to connect one.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tip_unc_btn).getVisibility());
    }

    @Test
    public void pullingHomeSyncsTheWatchsHistoryToTheServer() throws Exception {
        UiTesting.login("13900000022");
        StandInWatch watch = UiTesting.pairWatch();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        ((HomeCardView) home.findViewById(R.id.home_view)).onRefresh();
        // The user data goes first, without an id (CMD.USER_DATA has none); the watch's 1200 + 800 steps follow.
        TextView steps = home.findViewById(R.id.step_tv);
        UiTesting.idleUntil(() -> steps.getText().toString().contains("2000") || steps.getText().toString().contains("2,000"));
        assertEquals(13, watch.withoutId(0x2AE4).get(0).length);
    }

    @Test
    public void stepHistoryListsTheUploadedDays() throws Exception {
        UiTesting.login("13900000021");
        UiTesting.upload(WearCode.STEPS, new long[]{todayNine, todayNine - 24 * 3600}, new int[]{800, 2500});
        FRouter.build("/ui/StepDataActivity").navigation();
        StepDataActivity history = UiTesting.open(StepDataActivity.class, UiTesting.nextStarted());
        RecyclerView list = history.findViewById(R.id.stepview).findViewById(R.id.listview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        UiTesting.idleUntil(() -> adapter.getData().size() == 2);
        List<?> days = adapter.getData();
        assertEquals(800f, ((DataDayValue) days.get(0)).getCount(), 0);
        assertEquals(2500f, ((DataDayValue) days.get(1)).getCount(), 0);

        // No watch connected: the goal button opens nothing.
        history.findViewById(R.id.rightGroup).performClick();
        assertNull(UiTesting.nextStarted());
    }

    @Test
    public void discoverShowsTheWeatherOfTheLocationWithItsLifeIndices() throws Exception {
        UiTesting.login("13900000023");
        DeviceRoutes.putWeather(UiTesting.server(), 121.47, 31.23, JsonParser.parseString(
                "{\"now\":{\"temp\":21.0,\"text\":\"Sunny\"},\"nowSub\":{\"pressure\":\"1013\"},\"daily\":[]}").getAsJsonObject(),
                JsonParser.parseString("[{\"dtype\":3,\"dname\":\"Dressing\",\"list\":"
                        + "[{\"date\":\"2030-01-01\",\"level\":\"1\",\"category\":\"Cool\",\"text\":\"Wear a jacket\"},"
                        + "{\"date\":\"2030-01-02\",\"level\":\"2\",\"category\":\"Cold\",\"text\":\"Wear a coat\"}]}]").getAsJsonArray());
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MapClient.provacy(app, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        ((ViewPager2) home.findViewById(R.id.pagerview)).setCurrentItem(2, false);
        // the page lays its values out one under another (side by side, all but the first had no width)
        TextView pressure = home.findViewById(com.velrobex.watch.weather.R.id.pre_value);
        UiTesting.idleUntil(() -> "1013".contentEquals(pressure.getText()) && pressure.getWidth() > 0);
        // the index rows show (a row threw: its palette is looked up by the index number, its level coloured on a shape)
        RecyclerView indices = home.findViewById(com.velrobex.watch.weather.R.id.liviView).findViewById(com.velrobex.watch.weather.R.id.listview);
        UiTesting.idleUntil(() -> indices.getChildCount() == 1);
        assertEquals("Wear a jacket", ((TextView) indices.getChildAt(0).findViewById(com.velrobex.watch.weather.R.id.des_view)).getText().toString());
        // its More shows the next days' (the box had no text: nothing to tap)
        UiTesting.touch(home.findViewById(com.velrobex.watch.weather.R.id.expan_cb));
        UiTesting.idleUntil(() -> indices.getChildCount() == 2);
    }

    @Test
    public void meTabHeaderOpensTheProfileEditorAndTheWeight() throws Exception {
        UiTesting.login("13900000024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab", 3)).setup().get();
        // a finger on the BMI value and on the avatar reaches the items that open their screens
        TextView bmi = home.findViewById(R.id.bmi_view);
        UiTesting.idleUntil(() -> bmi.isShown() && bmi.getText().length() > 0);
        UiTesting.touch(bmi);
        assertEquals("com.velrobex.watchapp.healthuikit.ui.WeightActivity", UiTesting.nextStarted().getComponent().getClassName());
        UiTesting.touch(home.findViewById(R.id.head_img));
        assertEquals("com.velrobex.watch.mine.ui.EditUserInfoActivity", UiTesting.nextStarted().getComponent().getClassName());
    }

    @Test
    public void meTabBoxShowsOrMasksTheBodyValues() throws Exception {
        UiTesting.login("13900000027");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab", 3)).setup().get();
        TextView bmi = home.findViewById(R.id.bmi_view);
        UiTesting.idleUntil(() -> bmi.isShown() && bmi.getText().length() > 0);
        // the box is labelled for what it does (it was a bare tick box)
        CheckBox box = home.findViewById(R.id.showhide_view);
        boolean showing = box.isChecked();
        UiTesting.touch(box);
        UiTesting.idleUntil(() -> box.isChecked() != showing);
        String shown = bmi.getTransformationMethod().getTransformation(bmi.getText(), bmi).toString();
        assertEquals(!showing, shown.equals(bmi.getText().toString()));
        assertEquals(!showing, FunApplication.getAppConfig().isShowInfo());
    }

    @Test
    public void meTabShowsTheBodyValuesAfterALogout() throws Exception {
        // the logout puts the values back to shown, the box's state when no one is logged in
        UiTesting.login("13900000029");
        UiTesting.logOut();
        UiTesting.login("13900000029");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab", 3)).setup().get();
        TextView bmi = home.findViewById(R.id.bmi_view);
        TextView nickname = home.findViewById(R.id.nickname_view);
        UiTesting.idleUntil(() -> bmi.isShown() && nickname.getText().toString().startsWith("HI,"));
        assertTrue(((CheckBox) home.findViewById(R.id.showhide_view)).isChecked());
        assertEquals(bmi.getText().toString(), bmi.getTransformationMethod().getTransformation(bmi.getText(), bmi).toString());
    }

    @Test
    public void homeWorkoutTotalsOpenAllRecords() throws Exception {
        UiTesting.login("13900000025");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // the duration total sits with its label in the item that opens the records (a 1 px view apart)
        TextView minutes = home.findViewById(R.id.total_minute);
        UiTesting.idleUntil(() -> minutes.isShown() && minutes.getText().length() > 0);
        UiTesting.touch(minutes);
        assertEquals("com.velrobex.watch.smart.train.TrainAllRecordActivity", UiTesting.nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeOffersItsThreeWorkoutsSideBySide() throws Exception {
        UiTesting.login("13900000026");
        UiTesting.pairWatch();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // cycling, running and walking each take their picture's width (each took the whole row: one showed)
        RecyclerView starts = home.findViewById(R.id.page_list);
        UiTesting.idleUntil(() -> starts.getChildCount() == 3);
        UiTesting.touch(starts.getChildAt(2));
        assertEquals(0, UiTesting.nextStarted().getIntExtra("type", -1));
    }

    @Test
    public void scannedCodeThatIsNoLinkShowsTheNotAWatchNotice() throws Exception {
        UiTesting.login("13900000028");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // a code holding an e-mail address has no query to read (asking it for one threw)
        home.checkUrl("mailto:ann@example.com");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.qrcode_message), ((TextView) notice.findViewById(R.id.text_content)).getText().toString());
    }

    @Test
    public void routesHomeReturnToTheOneHomeOpen() {
        // as the bind screen and the declined login prompt go home: the system hands the intent to
        // the home already open (onNewIntent), which keeps its watch state such as the sleep card
        FRouter.build("/ui/homeactivity").navigation();
        Intent home = UiTesting.nextStarted();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0).activityInfo;
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    @Test
    public void loggedOutStepHistoryAndWatchScreensGoToLogin() throws Exception {
        FunApplication.getAppConfig().setAgreeProvacy(true);
        FRouter.build("/ui/StepDataActivity").navigation();
        Intent next = UiTesting.nextStarted();
        assertEquals("com.velrobex.watch.mine.ui.LoginActivity", next.getComponent().getClassName());
        // the watch core's start-up provider puts its screens behind the login check
        FRouter.build("/watch/FaceManageActivity").navigation();
        next = UiTesting.nextStarted();
        assertEquals("com.velrobex.watch.mine.ui.LoginActivity", next.getComponent().getClassName());
    }
}
