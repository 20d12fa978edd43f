package com.velrobex.watch.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrobex.host.Hosts;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.watch.SmartWatchAnswers;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.host.watch.WatchAnswers;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.callback.OnSyncDataCallBack;
import com.velrobex.watch.smart.contacts.WatchContacts;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.WearSetting;
import com.velrobex.watch.smart.model.data.HistoryAllData;
import com.velrobex.watch.smart.service.NoticeService;
import com.velrobex.watch.smart.service.WatchService;
import com.velrobex.watch.smart.ui.setting.OptionSetting;
import com.velrobex.watch.smart.ui.setting.Setting;
import com.bralelio.net.model.contacts.ContactsParams;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.scanner.WearDeviceScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * What the watch-core tests start from: the stand-ins running, WatchService created and handed to
 * WearManager's bindService as Android does, a logged-in account on the vendor server.
 */
public abstract class WatchRig {

    protected Application app;
    protected StandInWatch watch;
    protected VendorServer server;
    protected String account;
    protected ServiceController<WatchService> service;
    protected final List<Integer> states = Collections.synchronizedList(new ArrayList<>());
    protected final List<Integer> failures = Collections.synchronizedList(new ArrayList<>());
    protected volatile boolean connected;
    protected final OnWearConnectCallBack<WearDevice> listener = new OnWearConnectCallBack<WearDevice>() {
        public void onConnecting(WearDevice device) {
        }

        public void onConnectState(WearDevice device, int state) {
            states.add(state);
        }

        public void onConnected(WearDevice device) {
            connected = true;
        }

        public void onConnectFailed(WearDevice device, int code, String msg) {
            failures.add(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Hosts.start();
        server = VendorServer.start();
        watch = StandInWatch.install();
        SmartWatchAnswers.install();
        // The stand-in watch is one device: a bind from an earlier account would make the server
        // refuse the next one.
        for (String other : server.store.accounts()) {
            JsonArray devices = server.store.list(other, "device");
            while (devices.size() > 0) devices.remove(0);
        }
        account = server.store.createUser(new JsonObject());
        ReflectionHelpers.setStaticField(WearManager.class, "instance", null);
        service = Robolectric.buildService(WatchService.class).create();
        IBinder binder = service.get().onBind(new Intent(app, WatchService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WatchService.class), binder);
        WearManager.init(app);
        idle();
        WearManager.wz().onLogin(server.issueToken(account));
        WearManager.wz().addWearConnectCallBack(listener);
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Replies come on the stand-in's threads in real time: wait up to 20 s of it.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out: " + what, done.getAsBoolean());
    }

    /** What the scan screen finds. */
    protected WearDevice scan() {
        WearDeviceScanner scanner = new WearDeviceScanner(app);
        AtomicReference<List<WearDevice>> found = new AtomicReference<>();
        scanner.setBulkDevicesListener(found::set);
        scanner.startLeScan();
        scanner.stopLeScan();
        assertEquals(1, found.get().size());
        return found.get().get(0);
    }

    /** Binds the watch as the bind screen does (route /watch/BondDeviceActivity). */
    protected void pair() throws InterruptedException {
        WearManager.wz().connect(scan(), false, true);
        await("connected", () -> connected);
    }

    protected JsonArray stored(String name) {
        return server.store.list(account, name);
    }

    protected Double value(int type, long time) {
        for (com.google.gson.JsonElement e : stored("health")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("type").getAsInt() == type && o.get("time").getAsLong() == time) return o.get("value").getAsDouble();
        }
        return null;
    }

    /** History sync callback that ignores what a test doesn't look at. */
    protected abstract static class Sync implements OnSyncDataCallBack<HistoryAllData> {
        public void onSyncing(WearDevice device) {
        }

        public void onProgress(long progress, long total, long speed) {
        }

        public void onSuccess(LeResponse<HistoryAllData> list) {
        }

        public void onFailed(int code, String msg) {
        }
    }
}
