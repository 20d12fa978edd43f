package com.velrobex.watchapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.mt.watch.MTManager;
import com.velrobex.host.server.OtaRoutes;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watchapp.ui.pager.AboutDeviceFragment;
import com.velrobex.watchapp.ui.pager.AboutFragment;
import com.velrobex.watchapp.ui.pager.AddDeviceFragment;
import com.velrobex.watchapp.ui.pager.AddMethFragment;
import com.velrobex.watchapp.ui.pager.DeviceListFragment;
import com.velrobex.watchapp.ui.pager.HelpFragment;
import com.velrobex.watchapp.ui.pager.MineFragment;
import com.velrobex.watchapp.ui.pager.PrivacyPolicyUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The other version's device screens: adding a watch from the Mine tab, and its firmware and app about pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MTApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MTDeviceTest extends MTShellRig {

    private static final String FIRMWARE = "/files/ota/MT2523_1.2.4.bin";

    /** The screen the activity opened last, started as Android would. */
    private static <T extends FragmentActivity> T open(Activity from, Class<T> type) {
        idle(100);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle(100);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(FragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.contenview);
    }

    private MineFragment mineTab() {
        return mineTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    @Test
    public void addDeviceFromTheMineTabScansFindsAndBindsTheWatch() {
        // a new user's phone, not paired with the watch: the wearer agrees on the watch (E53)
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setBondedDevices(java.util.Collections.emptySet());
        agree();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        MineFragment mine = mineTab();
        mine.addDevLayout.performClick();

        AddDeviceActivity add = open(mine.getActivity(), AddDeviceActivity.class);
        ((AddDeviceFragment) page(add)).mAddBtn.performClick();
        AddDeviceMethActivity meth = open(add, AddDeviceMethActivity.class);
        ((AddMethFragment) page(meth)).mRecyclerView.getChildAt(0).performClick();
        ScanDeviceActivity scan = open(meth, ScanDeviceActivity.class);
        DeviceListFragment list = page(scan);
        waitUntil(() -> list.mRecyclerView.getChildCount() > 1);
        assertEquals(StandInWatch.NAME, list.mDevices.get(0).getName());

        list.mRecyclerView.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ConnectActivity connect = open(scan, ConnectActivity.class);
        waitUntil(connect::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(connect).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MTManager.watch().isConnected());
        assertEquals(StandInWatch.NAME, MTManager.watch().getDeviceInf().getName());
        waitUntil(() -> mine.devInfoLayout.getVisibility() == View.VISIBLE);
        assertTrue(mine.mCnStateCb.getText().toString().contains("80%"));
    }

    @Test
    public void aWatchOutOfRangeFailsToConnectAndClosesTheConnectScreen() {
        agree();
        Intent intent = new Intent(app, ConnectActivity.class)
                .putExtra("param1", android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C3:0A:1B:2C:3D:50"));
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class, intent).setup().get();
        waitUntil(connect::isFinishing);
        assertEquals(app.getString(R.string.connect_fail_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(connect).getNextStartedActivity());
        assertFalse(MTManager.watch().isConnected());
    }

    @Test
    public void addingWithoutLocationPermissionAsksForItThenScans() {
        agree();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        AddDeviceMethActivity meth = Robolectric.buildActivity(AddDeviceMethActivity.class).setup().get();
        idle(100);
        ((AddMethFragment) page(meth)).mRecyclerView.getChildAt(0).performClick();
        assertNull(shadowOf(meth).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);

        Intent ask = shadowOf(meth).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(app).grantPermissions(names);
        shadowOf(meth).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
        open(meth, ScanDeviceActivity.class);
    }

    private AboutDeviceFragment aboutDevice() {
        agreeAndConnect();
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        info.mOptItem6.performClick();
        AboutDeviceFragment about = page(open(info, AboutActivity.class));
        assertEquals("v1.2.3", about.mVersionItem.getRightText().toString());
        return about;
    }

    /** Downloads the offered firmware and sends it the chosen way (ota_dialog_items), once confirmed. */
    private AboutDeviceFragment updateFirmware(int way) {
        AboutDeviceFragment about = aboutDevice();
        waitUntil(() -> about.mUpVersionLayout.getVisibility() == View.VISIBLE);
        assertTrue(about.mNewVersionText.getText().toString().contains("1.2.4"));

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        about.mUpBtn.performClick();
        waitUntil(() -> about.prefs.contains("otapath"));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
        idle(100);
        if (way == 1) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        waitUntil(() -> app.getString(R.string.ota_up_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandInWatch.current().lastFileOk());
        assertEquals(6000, StandInWatch.current().lastFile().length);
        assertEquals(View.GONE, about.mUpVersionLayout.getVisibility());
        assertFalse(about.prefs.contains("otapath"));
        return about;
    }

    @Test
    public void firmwareUpdateIsDownloadedAndSentToTheWatch() {
        updateFirmware(0);
    }

    @Test
    public void firmwareGoesOverClassicBluetoothOnceConfirmed() {
        assertFalse(updateFirmware(1).progressDialog.isShowing());
    }

    @Test
    public void noOfferWhenTheWatchHasTheNewestFirmware() throws Exception {
        OtaRoutes.publish(VendorServer.start(), "MT2523", "1.2.3", false, new byte[10]);
        AboutDeviceFragment about = aboutDevice();
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(View.GONE, about.mUpVersionLayout.getVisibility());
        assertEquals(View.GONE, about.mProgressLayout.getVisibility());
    }

    @Test
    public void aFailedFirmwareDownloadOffersTheUpdateAgain() throws Exception {
        AboutDeviceFragment about = aboutDevice();
        waitUntil(() -> about.mUpVersionLayout.getVisibility() == View.VISIBLE);
        VendorServer.start().fail(FIRMWARE, 500);
        try {
            about.mUpBtn.performClick();
            waitUntil(() -> app.getString(R.string.ota_up_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            VendorServer.start().fail(FIRMWARE, 0);
        }
        assertEquals(View.VISIBLE, about.mUpVersionLayout.getVisibility());
        assertEquals(View.GONE, about.mProgressLayout.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void helpPageShowsItsPageAndOpensTheBluetoothSettings() {
        agree();
        MineFragment mine = mineTab();
        mine.mGroupItem2.getChildAt(2).performClick();
        HelpFragment help = page(open(mine.getActivity(), WebActivity.class));
        assertEquals("file:///android_asset/help/help.html", shadowOf(help.mWebView).getLastLoadedUrl());
        assertTrue(help.mCancelBtn.getHeight() > 0);
        help.mCancelBtn.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(help.getActivity()).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutPageShowsTheVersionAndOpensThePolicyPage() {
        agree();
        MineFragment mine = mineTab();
        mine.mGroupItem2.getChildAt(1).performClick();
        AboutFragment about = page(open(mine.getActivity(), AboutActivity.class));
        assertTrue(about.mVersionTv.getText().toString().contains("1.0.0"));
        about.mItemPolicy.performClick();
        PrivacyPolicyUI web = page(open(about.getActivity(), WebActivity.class));
        assertEquals(about.mItemPolicy.getLeftText().toString(), web.toolbar.titleText.getText().toString());
        assertTrue(shadowOf(web.mWebView).getLastLoadedUrl().contains("privacy_policy"));
    }
}
