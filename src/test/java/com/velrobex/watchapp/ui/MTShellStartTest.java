package com.velrobex.watchapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.mt.watch.MTManager;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watchapp.ui.pager.ConnetDeviceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.watch.core.ui.dialog.PrivacyDialog;

/** The other version's start and connect screens, which open HomeActivity and its tab screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MTApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MTShellStartTest extends MTShellRig {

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
        agree();
        Intent intent = new Intent(app, ConnectActivity.class)
                .putExtra("param1", android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice(StandInWatch.ADDRESS));
        ConnectActivity activity = Robolectric.buildActivity(ConnectActivity.class, intent).setup().get();
        // binding shows its spinner
        assertTrue(((ConnetDeviceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contenview)).mLaoding.getHeight() > 0);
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
}
