package com.velrobex.watch.smart.server.binota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.model.WearDevice;
import com.velrobex.host.Routes;
import com.velrobex.host.server.DialRoutes;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.WearServer;
import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBackIml;
import com.velrobex.watch.smart.server.ota.model.OTAVersion;
import com.velrobex.watch.smart.service.WatchService;
import com.velrobex.watch.smart.ui.UpdateDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * A firmware update through WatchService's WearServer: version check on the vendor server, download,
 * sending to the watch; the service is bound as the program binds it, for the update screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateFirmwareTest {

    private VendorServer server;
    private StandInWatch watch;
    private WearServer wearServer;
    private ServiceController<WatchService> service;

    /** The update's events as the update screen gets them. */
    static final class Events extends OnOTABTUpdateCallBackIml {
        volatile Boolean newVersion;
        volatile LeResponse<OTAVersion> downloaded;
        volatile LeResponse<OTAVersion> sent;
        volatile Integer failure;

        @Override
        public void onVersion(LeResponse<OTAVersion> response, boolean hasNewVersion) {
            newVersion = hasNewVersion;
        }

        @Override
        public void onDownCompleted(LeResponse<OTAVersion> response) {
            downloaded = response;
        }

        @Override
        public void onSendCompleted(LeResponse<OTAVersion> response) {
            sent = response;
        }

        @Override
        public void onLeFailure(int code, String msg) {
            failure = code;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        DialRoutes.register(server);
        watch = StandInWatch.install();
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(WatchService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WatchService.class),
                service.get().onBind(new Intent(app, WatchService.class)));
        ReflectionHelpers.setStaticField(WearManager.class, "instance", null);
        WearManager.init(app);
        LocalLanguage.init(app);
        Routes.init(app);
        wearServer = ReflectionHelpers.getField(service.get(), "watchApi");
        WearDevice device = new WearDevice();
        device.setAddress(StandInWatch.ADDRESS);
        wearServer.connect(device, false);
        waitFor(() -> WearKitAPI.wz().isConnected());
    }

    @After
    public void tearDown() {
        server.fail("/files/fw_ota_getV2_1_1.4.0_0.bin", 0);
        service.destroy();
        WearKitAPI.wz().release();
    }

    @Test
    public void newerFirmwareIsDownloadedAndSentToTheWatch() throws Exception {
        byte[] image = new byte[4000];
        new Random(9).nextBytes(image);
        DialRoutes.publish(server, "/ota/getV2", 1, "1.4.0", image);
        Events events = new Events();
        wearServer.setOnOTABTUpdateListener(events);

        wearServer.checkOTABTVersion();
        waitFor(() -> events.newVersion != null || events.failure != null);
        // the watch runs 1.2.3
        assertEquals(Boolean.TRUE, events.newVersion);

        wearServer.downLoadOTABT("");
        waitFor(() -> events.downloaded != null || events.failure != null);
        assertNotNull("failed " + events.failure, events.downloaded);

        wearServer.upDateOTABT();
        waitFor(() -> events.sent != null || events.failure != null);
        assertNotNull("failed " + events.failure, events.sent);
        assertArrayEquals(image, watch.lastFile());
        assertTrue(watch.lastFileOk());
    }

    @Test
    public void aFirmwareThatCannotBeDownloadedIsNotSent() throws Exception {
        DialRoutes.publish(server, "/ota/getV2", 1, "1.4.0", new byte[300]);
        server.fail("/files/fw_ota_getV2_1_1.4.0_0.bin", 404);
        Events events = new Events();
        wearServer.setOnOTABTUpdateListener(events);
        wearServer.checkOTABTVersion();
        waitFor(() -> events.newVersion != null || events.failure != null);
        wearServer.downLoadOTABT("");
        waitFor(() -> events.downloaded != null || events.failure != null);
        assertNull(events.downloaded);
        assertEquals(Integer.valueOf(2), events.failure);
        assertNull(watch.lastFile());
    }

    @Test
    public void anUpdateLeftOnTheUpdateScreenAndStartedAgainSendsTheWholeFirmware() throws Exception {
        byte[] image = new byte[6000];
        new Random(5).nextBytes(image);
        DialRoutes.publish(server, "/ota/getV2", 1, "1.4.0", image);
        Events events = new Events();
        WearManager.wz().addOnOTABTUpdateCallBack(events);
        // the about screen's check; its dialog's Update opens the update screen by its route
        WearManager.wz().checkNewBtVersion();
        waitFor(() -> events.newVersion != null);

        // the user leaves as the transfer starts: the screen cancels it (CANCEL_FILE to the watch)
        ActivityController<UpdateDeviceActivity> first = updateScreen().create();
        WearManager.wz().addOnOTABTUpdateCallBack(new OnOTABTUpdateCallBackIml() {
            @Override
            public void onDownCompleted(LeResponse<OTAVersion> response) {
                // after the screen's own, which starts the transfer
                if (!first.get().isFinishing()) {
                    first.get().onBackPressed();
                }
            }
        });
        first.start().postCreate(null).resume().visible();
        waitFor(() -> first.get().isFinishing());
        first.pause().stop().destroy();

        // updating again sends the whole firmware (the watch took the retry's header for the cancelled file's bytes)
        ActivityController<UpdateDeviceActivity> second = updateScreen().setup();
        waitFor(() -> second.get().isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.velrobex.watch.widgets.R.id.text_tos);
        assertEquals(second.get().getString(R.string.up_ota_success), toast.getText().toString());
        assertArrayEquals(image, watch.lastFile());
        assertTrue(watch.lastFileOk());
    }

    /** The update screen as the about screen's Update opens it, by its route. */
    private static ActivityController<UpdateDeviceActivity> updateScreen() throws InterruptedException {
        FRouter.build("/watch/UpdateDeviceActivity").navigation();
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(UpdateDeviceActivity.class, shadowOf(app).getNextStartedActivity());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // the watch's and the transfer's timers run on the main looper's clock
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
