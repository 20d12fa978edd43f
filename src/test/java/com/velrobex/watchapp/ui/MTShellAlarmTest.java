package com.velrobex.watchapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.callback.OnBindWatchCallBack;
import com.android.mt.watch.model.MTDeviceInf;
import com.music.musicplayer.MTMusicPlayer;
import com.velrobex.host.other.OtherServices;
import com.velrobex.host.watch.StandInWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.watch.core.ui.dialog.PrivacyDialog;

/** The alarm screens: an alarm added on the list, set on the edit screen and saved on leaving reaches the watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MTApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MTShellAlarmTest {

    private MTApplication app;

    @Before
    public void setUp() throws Exception {
        app = (MTApplication) RuntimeEnvironment.getApplication();
        OtherServices.start(app);
        // a phone already paired with the watch
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(adapter.getRemoteDevice(StandInWatch.ADDRESS)));
    }

    @After
    public void tearDown() {
        MTManager.watch().release();
        MTMusicPlayer.music().relese();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private PrivacyDialog splashToPrivacy(ActivityController<SplashActivity> splash) {
        splash.setup();
        assertNull(ShadowDialog.getLatestDialog());
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        return (PrivacyDialog) dialog;
    }

    /** Agrees to privacy, sets up the SDKs and waits until the stand-in watch is bound. */
    private void agreeAndConnect() {
        app.preferences.edit().putBoolean(app.agreeKey, true).commit();
        app.initSdks(true);
        idle(100);
        final boolean[] connected = new boolean[1];
        MTManager.watch().addOnBindWatchCallBack(new OnBindWatchCallBack() {
            public void onConnected(MTDeviceInf info) {
                connected[0] = true;
            }

            public void onConnectFail(int code, Throwable throwable) {
            }

            public void onState(boolean changed, android.bluetooth.BluetoothDevice device) {
            }
        });
        assertTrue(MTManager.watch().connect(StandInWatch.ADDRESS, false));
        waitFor(connected);
    }

    private static void waitFor(boolean[] flag) {
        long end = System.currentTimeMillis() + 10000;
        while (!flag[0] && System.currentTimeMillis() < end) {
            idle(50);
            sleep();
        }
        assertTrue("timed out", flag[0]);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void alarmAddedOnItsScreenReachesTheWatch() {
        agreeAndConnect();
        ActivityController<AlarmActivity> alarms = Robolectric.buildActivity(AlarmActivity.class).setup();
        idle(500);
        waitUntil(() -> !alarms.get().alarmFragment.progressDialog.isShowing());
        com.velrobex.watchapp.ui.pager.AlarmListFragment list = alarms.get().alarmFragment;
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

        com.google.gson.JsonObject sent = com.velrobex.host.watch.MtWatchAnswers.alarms
                .getAsJsonArray("alarms").get(0).getAsJsonObject();
        assertEquals(7, sent.get("hour").getAsInt());
        assertEquals(45, sent.get("minute").getAsInt());
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
            sleep();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
