package com.velrobex.watchapp.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.callback.OnBindWatchCallBack;
import com.android.mt.watch.model.MTDeviceInf;
import com.music.musicplayer.MTMusicPlayer;
import com.velrobex.host.other.OtherServices;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watchapp.ui.pager.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.watch.core.ui.dialog.PrivacyDialog;

/** Shared steps of the other version's screen tests: its services, the paired phone, privacy and connecting. */
public abstract class MTShellRig {

    protected MTApplication app;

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
        OtherServices.stop();
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    protected PrivacyDialog splashToPrivacy(ActivityController<SplashActivity> splash) {
        splash.setup();
        assertNull(ShadowDialog.getLatestDialog());
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        return (PrivacyDialog) dialog;
    }

    /** Agrees to privacy and sets up the SDKs. */
    protected void agree() {
        app.preferences.edit().putBoolean(app.agreeKey, true).commit();
        app.initSdks(true);
        idle(100);
    }

    /** The Mine tab of a home screen, opened from its bottom bar. */
    protected static MineFragment mineTab(HomeActivity home) {
        home.bottomBar.tabContainer.getChildAt(2).performClick();
        idle(500);
        return (MineFragment) home.fragments.get(2);
    }

    /** Agrees to privacy, sets up the SDKs and waits until the stand-in watch is bound. */
    protected void agreeAndConnect() {
        agree();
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
        waitUntil(() -> connected[0]);
    }

    protected static void waitUntil(BooleanSupplier condition) {
        StandInWatch.idleUntil(condition);
    }

    protected static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
