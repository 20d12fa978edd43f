package com.velrobex.watchapp.ui.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.ble.MTBleServie;
import com.android.mt.watch.service.MTWatchService;
import com.google.gson.JsonObject;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.server.WatchAppRoutes;
import com.velrobex.host.watch.MtWatchAnswers;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watchapp.data.DataCenter;
import com.velrobex.watchapp.data.user.UserProvider;
import com.velrobex.watchapp.ui.GroupDataActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.SettingActivity;
import com.velrobex.watchapp.weather.WeatherHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import lib.watch.core.ui.global.AppContext;
import lib.watch.core.util.context.ContextHolder;

/**
 * The other version's three tabs, hosted as HomeActivity hosts them, on the device SDK and the
 * stand-in watch and vendor server: Home shows the watch's data of today, ClockDail lists the
 * faces the server publishes and switches the watch's face, Mine shows the watch and opens the
 * profile and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private static VendorServer server;
    private Application app;
    private ServiceController<MTWatchService> watchService;
    private ServiceController<MTBleServie> bleService;
    private FragmentActivity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WatchAppRoutes.register(VendorServer.start());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MtWatchAnswers.install(StandInWatch.install());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        bleService = Robolectric.buildService(MTBleServie.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MTBleServie.class),
                new ComponentName(app, MTBleServie.class), bleService.get().onBind(null));
        watchService = Robolectric.buildService(MTWatchService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.velrobex.watch.ACTION").setPackage(app.getPackageName()),
                new ComponentName(app, MTWatchService.class), watchService.get().onBind(null));
        // what MTApplication.initSdks sets up for these screens
        MTManager.watch().init(app, false);
        ContextHolder.Holder.INSTANCE.context = app;
        AppContext.Holder.INSTANCE.weatherHelper = new WeatherHelper(app, false);
        UserProvider.getInstance().init(app);
        DataCenter.initialization(app);
        ShadowLooper.idleMainLooper();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        MTManager.watch().release();
        watchService.destroy();
        bleService.destroy();
        ShadowLooper.idleMainLooper();
    }

    private <T extends Fragment> T show(T fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private static void connectWatch() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(StandInWatch.ADDRESS)));
        assertTrue(MTManager.watch().connect(StandInWatch.ADDRESS, false));
        StandInWatch.idleUntil(() -> MTManager.watch().getDeviceInf() != null && MTManager.watch().isConnected());
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void homeShowsTheWatchDataOfToday() {
        connectWatch();
        MtWatchAnswers.current.put("steps", 4321);
        MtWatchAnswers.current.put("hr", 72);
        HomeFragment home = show(new HomeFragment());
        home.onRefresh();
        StandInWatch.idleUntil(() -> "4321".equals(text(home.mRecycler, R.id.steps_tv)));
        assertEquals("72", text(home.mRecycler, R.id.heart_tv));
        assertTrue(!home.mRefreshLayout.isRefreshing());
    }

    @Test
    public void clockDailListsTheServersFacesAndSwitchesTheWatchFace() {
        JsonObject ocean = new JsonObject();
        ocean.addProperty("id", 1);
        ocean.addProperty("name", "Ocean");
        ocean.addProperty("watchid", 7);
        JsonObject forest = new JsonObject();
        forest.addProperty("id", 2);
        forest.addProperty("name", "Forest");
        forest.addProperty("watchid", 8);
        WatchAppRoutes.putDial(server, "CUSTOMER_NO", ocean);
        WatchAppRoutes.putDial(server, "CUSTOMER_NO", forest);
        connectWatch();

        ClockDailFragment clock = show(new ClockDailFragment());
        StandInWatch.idleUntil(() -> clock.watchAdapter.getData().size() == 2 && !clock.mSwipRefreshLayout.isRefreshing());
        assertEquals("Forest", clock.watchAdapter.getData().get(1).getName());
        StandInWatch.idleUntil(() -> clock.mRecycler.getChildCount() == 2);
        assertEquals("Forest", text(clock.mRecycler.getChildAt(1), R.id.dail_name_tv));

        clock.mRecycler.getChildAt(1).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInWatch.idleUntil(() -> MtWatchAnswers.dial == 8);
        StandInWatch.idleUntil(() -> app.getString(R.string.switchdail_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clockDailFallsBackToTheBuiltInFacesWhenTheServersListDoesNotParse() {
        server.open("POST", "/watch/list", r -> "maintenance");
        try {
            ClockDailFragment clock = show(new ClockDailFragment());
            StandInWatch.idleUntil(() -> clock.watchAdapter.getData().size() == 3 && !clock.mSwipRefreshLayout.isRefreshing());
            assertEquals("Classic", clock.watchAdapter.getData().get(0).getName());
        } finally {
            WatchAppRoutes.register(server);
        }
    }

    @Test
    public void mineShowsTheWatchAndOpensProfileAndSettings() {
        connectWatch();
        MineFragment mine = show(new MineFragment());
        StandInWatch.idleUntil(() -> mine.devInfoLayout.getVisibility() == View.VISIBLE);
        assertEquals(StandInWatch.NAME, mine.mDeviceNameTv.getText().toString());
        assertTrue(mine.mCnStateCb.getText().toString().contains("80%"));

        mine.mGroupItem1.getChildAt(2).performClick();
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(3, profile.getIntExtra("page", -1));

        mine.mGroupItem2.getChildAt(0).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
