package com.velrobex.watchapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrobex.host.watch.MtWatchAnswers;
import com.velrobex.watchapp.ui.pager.AlarmListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The alarm screens: an alarm added on the list, set on the edit screen and saved on leaving reaches the watch;
 * the alarms ticked in delete mode are deleted on the watch, none when none is ticked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MTApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MTShellAlarmTest extends MTShellRig {

    @Test
    public void alarmAddedOnItsScreenReachesTheWatch() {
        agreeAndConnect();
        ActivityController<AlarmActivity> alarms = Robolectric.buildActivity(AlarmActivity.class).setup();
        idle(500);
        waitUntil(() -> !alarms.get().alarmFragment.progressDialog.isShowing());
        AlarmListFragment list = alarms.get().alarmFragment;
        assertEquals(0, list.adapter.getData().size());

        list.footerLayout.getChildAt(0).performClick();
        Intent edit = shadowOf(alarms.get()).getNextStartedActivity();
        assertEquals(EditAlramActivity.class.getName(), edit.getComponent().getClassName());
        EditAlramActivity editor = Robolectric.buildActivity(EditAlramActivity.class, edit).setup().get();
        com.velrobex.watchapp.ui.pager.EditAlarmFragment form = (com.velrobex.watchapp.ui.pager.EditAlarmFragment)
                editor.getSupportFragmentManager().findFragmentById(R.id.contenview);
        // the hour wheel runs 00 to 23, the minute wheel 00 to 59
        assertEquals(23, form.mHourPicker.getMaxValue());
        assertEquals(59, form.mMinutePicker.getMaxValue());
        form.mHourPicker.setValue("07");
        form.mMinutePicker.setValue("45");
        form.mSaveBtn.performClick();
        assertTrue(editor.isFinishing());
        shadowOf(alarms.get()).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle(100);
        assertEquals(1, list.adapter.getData().size());

        alarms.get().onBackPressed();
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> alarms.get().isFinishing());

        JsonObject sent = MtWatchAnswers.alarms.getAsJsonArray("alarms").get(0).getAsJsonObject();
        assertEquals(7, sent.get("hour").getAsInt());
        assertEquals(45, sent.get("minute").getAsInt());
    }

    @Test
    public void tickedAlarmsAreDeletedOnTheWatch() {
        JsonArray three = new JsonArray();
        for (int id = 0; id < 3; id++) {
            JsonObject alarm = new JsonObject();
            alarm.addProperty("id", id);
            alarm.addProperty("hour", 7 + id);
            three.add(alarm);
        }
        agreeAndConnect();
        MtWatchAnswers.alarms.add("alarms", three);
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        info.mOptItem1.performClick();
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        AlarmListFragment list = alarms.alarmFragment;
        waitUntil(() -> list.adapter.getData().size() == 3 && list.mAlarmListView.getChildCount() >= 3);

        // delete mode, nothing ticked: Delete keeps every alarm
        list.mToolBar.rightLayout.performClick();
        idle(100);
        list.mToolBar.rightLayout.performClick();
        idle(500);
        assertEquals(3, list.adapter.getData().size());
        assertEquals(3, MtWatchAnswers.alarms.getAsJsonArray("alarms").size());

        list.mToolBar.rightLayout.performClick();
        idle(100);
        list.mAlarmListView.getChildAt(0).performClick();
        idle(100);
        list.mAlarmListView.getChildAt(2).performClick();
        idle(100);
        list.mToolBar.rightLayout.performClick();
        waitUntil(() -> MtWatchAnswers.alarms.getAsJsonArray("alarms").size() == 1);
        assertEquals(8, MtWatchAnswers.alarms.getAsJsonArray("alarms").get(0).getAsJsonObject().get("hour").getAsInt());
        assertEquals(1, list.adapter.getData().size());
    }
}
