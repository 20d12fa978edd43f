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

/** The other version's start and connect screens, which open HomeActivity and its tab screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MTApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MTShellStartTest {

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
    public void splashAgreeOpensHomeWithItsThreeTabs() {
        assertFalse(app.isAgreed());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        PrivacyDialog dialog = splashToPrivacy(splash);

        dialog.findViewById(R.id.privacy_confirm).performClick();
        idle(100);

        assertTrue(app.isAgreed());
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle(500);
        assertEquals(3, home.mViewPager.getAdapter().getItemCount());
        assertEquals(3, home.bottomTabs.size());
        home.bottomBar.tabContainer.getChildAt(2).performClick();
        idle(100);
        assertEquals(2, home.mViewPager.getCurrentItem());
    }

    @Test
    public void connectScreenBindsTheWatchAndOpensHome() {
        app.preferences.edit().putBoolean(app.agreeKey, true).commit();
        app.initSdks(true);
        idle(100);
        Intent intent = new Intent(app, ConnectActivity.class)
                .putExtra("param1", android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInWatch.ADDRESS));
        ConnectActivity activity = Robolectric.buildActivity(ConnectActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            idle(50);
            sleep();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("no screen opened", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MTManager.watch().isConnected());
        assertTrue(activity.isFinishing());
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
