package com.velrobex.watch.smart.server.dial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.model.WearDevice;
import com.bralelio.net.model.watch.dial.TListChild;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.WearServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.function.BooleanSupplier;

/** Installing a market dial: WearServer downloads its files from the vendor server and sends them to the watch. */
@RunWith(RobolectricTestRunner.class)
public class InstallDialTest {

    private VendorServer server;
    private StandInWatch watch;
    private WearServer wearServer;

    /** The install's outcome as the app sees it. */
    static final class Outcome implements OnClientDialCallBack {
        volatile LeResponse success;
        volatile Integer failure;
        volatile long max;

        public void onChanged(int state) {
        }

        public void onUpCusParams(LeResponse response) {
        }

        public void onInstallSuccess(LeResponse response) {
            success = response;
        }

        public void onLeProgress(long max, long progress, long unit) {
            this.max = max;
        }

        public void onLeFailure(int code, String msg) {
            failure = code;
        }

        Outcome await() throws InterruptedException {
            waitFor(() -> success != null || failure != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = VendorServer.start();
        watch = StandInWatch.install();
        wearServer = new WearServer(app);
        WearDevice device = new WearDevice();
        device.setAddress(StandInWatch.ADDRESS);
        wearServer.connect(device, false);
        waitFor(() -> WearKitAPI.wz().isConnected());
    }

    @After
    public void tearDown() {
        WearKitAPI.wz().release();
    }

    private static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        new Random(seed).nextBytes(b);
        return b;
    }

    private Outcome install(int watchId, String zip) throws InterruptedException {
        TListChild dial = new TListChild();
        dial.setWatchid(watchId);
        dial.setWatchname("Ocean");
        dial.setZip(zip);
        LeResponse<TListChild> response = new LeResponse<>();
        response.setBody(dial);
        Outcome outcome = new Outcome();
        wearServer.installDail(response, outcome);
        return outcome.await();
    }

    @Test
    public void marketDialIsDownloadedAndSentToTheWatch() throws Exception {
        byte[] background = bytes(3000, 1), thumbnail = bytes(700, 2);
        String zip = server.putFile("d31_bg_1.lzma", background) + ";" + server.putFile("d31_thumb_1.lzma", thumbnail);
        Outcome outcome = install(31, zip);
        assertNotNull("failed " + outcome.failure, outcome.success);
        assertEquals(1, outcome.success.getCode());
        // both files went over, the last one arrived whole
        assertEquals(background.length + thumbnail.length, outcome.max);
        assertArrayEquals(thumbnail, watch.lastFile());
        assertTrue(watch.lastFileOk());
        assertEquals(31, wearServer.getWearDevice().getDailId());
    }

    @Test
    public void aDialWhoseFileCannotBeDownloadedIsNotSent() throws Exception {
        Outcome outcome = install(32, server.url() + "/files/missing_1.lzma");
        assertEquals(null, outcome.success);
        assertNotNull(outcome.failure);
        assertEquals(null, watch.lastFile());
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
