package com.velrobex.watch.smart.server.binota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.model.WearDevice;
import com.velrobex.host.server.DialRoutes;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.WearServer;
import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBackIml;
import com.velrobex.watch.smart.server.ota.model.OTAVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.function.BooleanSupplier;

/** A firmware update through WearServer: version check on the vendor server, download, sending to the watch. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFirmwareTest {

    private VendorServer server;
    private StandInWatch watch;
    private WearServer wearServer;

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
        wearServer = new WearServer(RuntimeEnvironment.getApplication());
        WearDevice device = new WearDevice();
        device.setAddress(StandInWatch.ADDRESS);
        wearServer.connect(device, false);
        waitFor(() -> WearKitAPI.wz().isConnected());
    }

    @After
    public void tearDown() {
        server.fail("/files/fw_ota_getV2_1_1.4.0_0.bin", 0);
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

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // the watch's and the transfer's timers run on the main looper's clock
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
