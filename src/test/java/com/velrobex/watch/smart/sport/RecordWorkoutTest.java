package com.velrobex.watch.smart.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.amap.api.maps.MapsInitializer;
import com.bralelio.net.NineSDK;
import com.bralelio.net.callback.OnLoginCallback;
import com.bralelio.net.health.TaRecordParams;
import com.bralelio.net.model.sport.RecordHisModel;
import com.bralelio.net.model.sport.TotalRecord;
import com.bralelio.net.model.user.LoginParams;
import com.bralelio.net.request.OnRequestCallBack;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.map.model.MapLocation;
import com.velrobex.watch.smart.sport.api.OnTrainRecordListener;
import com.velrobex.watch.smart.sport.api.RecordManager;
import com.velrobex.watch.smart.sport.record.RecordModel;
import com.velrobex.watch.smart.sport.service.RecordService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** A workout recorded from location fixes through RecordManager and RecordService, uploaded and listed. */
@RunWith(RobolectricTestRunner.class)
public class RecordWorkoutTest {

    private Application app;
    private VendorServer server;
    private ShadowLocationManager locations;
    private final AtomicReference<RecordModel> finished = new AtomicReference<>();
    private final OnTrainRecordListener listener = new OnTrainRecordListener() {
        public void onRecordTime(String time, long second) {
        }

        public void onLocation(MapLocation location) {
        }

        public void onRecording(MapLocation location, RecordModel model) {
        }

        public void onFinish(RecordModel model) {
            finished.set(model);
        }

        public void onWatchRecord(int state) {
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = VendorServer.start();
        NineSDK.init(app, "en", new OnLoginCallback() {
            public void onLogin(String token) {
            }

            public void onLogout(boolean isUser) {
            }
        }, false);
        NineSDK.login().loginOut();
        String phone = "1390000" + (System.nanoTime() % 10000);
        Got<String> sent = new Got<>();
        NineSDK.login().getSmsVerCode(phone, sent);
        sent.ok();
        LoginParams login = new LoginParams();
        login.setLogintype(0);
        login.setPhone(phone);
        login.setVcode(server.codeOf(phone));
        NineSDK.login().login(login, new Got<>());
        waitFor(() -> NineSDK.login().isLogin());

        MapsInitializer.updatePrivacyShow(app, true, true);
        MapsInitializer.updatePrivacyAgree(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // the host binds the service, as Android would
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class),
                service.onBind(new Intent(app, RecordService.class)));
        // RecordManager is a process-wide singleton; each test is a new process for it
        java.lang.reflect.Field instance = RecordManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RecordManager.init(app);
        ShadowLooper.idleMainLooper();
        RecordManager.record().setOnTrainRecordListener(listener);
    }

    @After
    public void tearDown() {
        RecordManager.record().onRecodeDestroy();
        RecordManager.record().release(app);
        NineSDK.login().loginOut();
    }

    private void fix(double lat, double lon) {
        // the recording asks for a fix every 2 s
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(l);
        ShadowLooper.idleMainLooper();
    }

    /** Starts a run that goes on from 90 s already counted, walks the given fixes and finishes it. */
    private RecordModel run(double[][] track) throws Exception {
        RecordModel source = new RecordModel();
        source.setTrainType(2);
        source.setTotalTime(90);
        RecordManager.record().setRecordSource(source);
        RecordManager.record().prepare();
        RecordManager.record().onStartRecord();
        for (double[] p : track) {
            fix(p[0], p[1]);
        }
        Thread.sleep(300);
        RecordManager.record().onFinishRecord();
        waitFor(() -> finished.get() != null);
        return finished.get();
    }

    @Test
    public void recordedRunIsUploadedAndListed() throws Exception {
        RecordModel model = run(new double[][]{{22.5400, 113.9300}, {22.5410, 113.9300}, {22.5420, 113.9310}});
        assertTrue(model.getPlatRecords().size() >= 2);
        // three fixes about 110 m and 150 m apart, 245 m from first to last
        assertTrue("distance " + model.getDistance(), model.getDistance() > 200 && model.getDistance() < 300);
        assertTrue(model.getTotalTime() >= 90);
        assertTrue(model.getEndTime() >= model.getStartTime());

        // the record screen's list: the run is there with the totals the phone measured
        TaRecordParams params = new TaRecordParams();
        params.setPage(1);
        params.setPagesize(20);
        params.setSubclass(-1);
        params.setTraintyp(-1);
        RecordHisModel listed = null;
        for (long end = System.currentTimeMillis() + 10000; listed == null && System.currentTimeMillis() < end; ) {
            Got<TotalRecord> got = new Got<>();
            NineSDK.health().getTotalRecords(params, got);
            TotalRecord total = got.ok();
            if (total.getList() != null && !total.getList().isEmpty()) {
                listed = total.getList().get(0).getList().get(0);
            }
        }
        assertNotNull("the run was not listed", listed);
        assertEquals(model.getStartTime(), listed.getStarttimestamp());
        assertEquals(model.getDistance(), listed.getDistance(), 0.01);
        assertEquals(2, listed.getTraintype());
        assertEquals(1, listed.getSource());
    }

    @Test
    public void withoutLocationPermissionTheRunHasNoTrack() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RecordModel model = run(new double[][]{{22.5400, 113.9300}, {22.5410, 113.9300}});
        assertTrue(model.getPlatRecords().isEmpty());
        assertEquals(0, model.getDistance(), 0);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Records one request's result. */
    static final class Got<T> implements OnRequestCallBack<T> {
        boolean done;
        T data;
        Throwable error;

        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        public void onFailed(int code, Throwable throwable) {
            this.error = throwable;
            done = true;
        }

        T ok() throws InterruptedException {
            waitFor(() -> done);
            assertTrue("failed " + error, error == null);
            return data;
        }
    }
}
