package com.alvivik.wear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnAbsRequestBack;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.MessageBody;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;
import com.alvivik.wear.scanner.WearDeviceScanner;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.host.watch.WatchAnswers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The watch jobs through WearKitAPI against the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class WearKitAPITest {

    private Application app;
    private StandInWatch watch;
    private final List<Integer> states = new ArrayList<>();
    private final CountDownLatch connected = new CountDownLatch(1);
    private final CountDownLatch disconnected = new CountDownLatch(1);
    private final OnWearConnectCallBack<WearDevice> listener = new OnWearConnectCallBack<WearDevice>() {
        public void onConnecting(WearDevice device) {
        }

        public void onConnectState(WearDevice device, int code) {
            states.add(code);
        }

        public void onConnected(WearDevice device) {
            connected.countDown();
        }

        public void onConnectFailed(WearDevice device, int code, String status) {
            states.add(-code);
            if (code == 0) {
                disconnected.countDown();
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        watch = StandInWatch.install();
        WearKitAPI.init(app, false);
        WearKitAPI.wz().addOnWearConnectCallBack(listener);
    }

    @After
    public void tearDown() {
        WearKitAPI.wz().removeOnWearConnectCallBack(listener);
        WearKitAPI.wz().release();
    }

    static void await(CountDownLatch latch) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; latch.getCount() > 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            latch.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("timed out", 0, latch.getCount());
    }

    private WearDevice connect() throws Exception {
        WearDevice device = new WearDevice();
        device.setAddress(StandInWatch.ADDRESS);
        WearKitAPI.wz().connect(device);
        await(connected);
        return WearKitAPI.wz().getWearDevice();
    }

    @Test
    public void scanFindsOnlyWatchesWithTheJHAdvert() throws Exception {
        byte[] other = {2, 1, 6, 5, (byte) 0xFF, 'X', 'Y', 1, 2};
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(new ScanResult(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66"), ScanRecord.parseFromBytes(other), -50, 0));
        WearDeviceScanner scanner = new WearDeviceScanner(app);
        AtomicReference<List<WearDevice>> found = new AtomicReference<>();
        scanner.setBulkDevicesListener(found::set);
        assertTrue(scanner.startLeScan());
        scanner.stopLeScan();
        assertEquals(1, found.get().size());
        WearDevice d = found.get().get(0);
        assertEquals(StandInWatch.ADDRESS, d.getAddress());
        assertEquals(StandInWatch.NAME, d.getName());
        assertEquals("1.2.3", d.getVersion());
        assertEquals(StandInWatch.CID, d.getDevCid());
        assertEquals(StandInWatch.PID, d.getDevPid());
    }

    @Test
    public void connectBindsAndSyncsTime() throws Exception {
        WearDevice device = connect();
        assertEquals(List.of(1, 2, 221, 222, 223, 224, 225), states);
        assertTrue(WearKitAPI.wz().isConnected());
        assertTrue(watch.isBound());
        assertTrue(Math.abs(watch.clock - System.currentTimeMillis() / 1000) < 60);
        assertEquals(StandInWatch.ADDRESS, app.getSharedPreferences("WMAC", Context.MODE_PRIVATE).getString("lemac", ""));
        // the device info read gives the classic address used for SPP
        assertEquals(StandInWatch.CLASSIC_ADDRESS, device.getBtAddress());
        assertEquals(80, device.getBatty());

        // a bound phone reconnecting is let in at once (state 2)
        WearKitAPI.wz().disconnect();
        await(disconnected);
        // the disconnect is heard before the connect logic lets go of the device
        for (long end = System.currentTimeMillis() + 5000; WearKitAPI.wz().getWearDevice() != null && System.currentTimeMillis() < end; )
            Thread.sleep(10);
        states.clear();
        CountDownLatch again = new CountDownLatch(1);
        WearKitAPI.wz().addOnWearConnectCallBack(new OnWearConnectCallBack<WearDevice>() {
            public void onConnecting(WearDevice d) {
            }

            public void onConnectState(WearDevice d, int code) {
            }

            public void onConnected(WearDevice d) {
                again.countDown();
            }

            public void onConnectFailed(WearDevice d, int code, String status) {
            }
        });
        WearKitAPI.wz().connect(device);
        await(again);
        assertEquals(List.of(1, 2, 221, 222, 223, 225), states);
    }

    @Test
    public void commandGetsTheReplyWithItsId() throws Exception {
        connect();
        WatchAnswers.put(1, 7, (w, data) -> new byte[]{(byte) w.battery});
        AtomicReference<WearPacket> reply = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        WearKitAPI.wz().sendMessage(MessageBody.build2AE3(CMD.BATTY.getBytes(), new byte[]{0}), new OnAbsRequestBack<WearPacket>() {
            public void onLeResponse(WearPacket p) {
                reply.set(p);
                done.countDown();
            }
        });
        await(done);
        WatchAnswers.remove(1, 7);
        assertArrayEquals(CMD.BATTY.getBytes(), reply.get().getId());
        assertEquals(80, reply.get().getStateCode());
    }

    @Test
    public void pushedDataReachesTheReceiveCallbacks() throws Exception {
        connect();
        byte[] steps = new byte[600];
        new Random(1).nextBytes(steps);
        AtomicReference<WearPacket> got = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        OnReceiveDataCallback<WearPacket> cb = p -> {
            if (java.util.Arrays.equals(CMD.DATA_STEPS.getBytes(), p.getId())) {
                got.set(p);
                done.countDown();
            }
        };
        WearKitAPI.wz().addReceiveDataCallback(cb);
        watch.push(1, 0x43, steps);
        await(done);
        WearKitAPI.wz().removeReceiveDataCallback(cb);
        // two pages joined into one packet
        assertArrayEquals(steps, got.get().getDatas());
    }

    @Test
    public void aCallbackAddedDuringADispatchLeavesTheDispatchWhole() throws Exception {
        connect();
        CountDownLatch second = new CountDownLatch(1);
        Thread adding = new Thread(() -> WearKitAPI.wz().addReceiveDataCallback(p -> { }));
        WearKitAPI.wz().addReceiveDataCallback(p -> {
            // another thread adds a callback while this dispatch is under way
            if (adding.getState() == Thread.State.NEW) {
                adding.start();
                try {
                    adding.join(300);
                } catch (InterruptedException e) {
                }
            }
        });
        WearKitAPI.wz().addReceiveDataCallback(p -> second.countDown());
        watch.push(1, 0x43, new byte[]{1});
        await(second);
    }

    private File file(int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File f = new File(app.getFilesDir(), "dial.bin");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    private WearPacket send(boolean spp, MessageBody body) throws Exception {
        AtomicReference<WearPacket> result = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        OnAbsRequestBack<WearPacket> back = new OnAbsRequestBack<WearPacket>() {
            public void onLeResponse(WearPacket p) {
                result.set(p);
                done.countDown();
            }

            public void onLeFailure(int code, String message) {
                failure.set(code + " " + message);
                done.countDown();
            }
        };
        if (spp) {
            WearKitAPI.wz().sendSppFileMessage(body, back);
        } else {
            WearKitAPI.wz().sendFileMessage(body, back);
        }
        await(done);
        assertEquals(null, failure.get());
        return result.get();
    }

    @Test
    public void fileOverBleEndsWithTheXorCheck() throws Exception {
        connect();
        File f = file(3000);
        WearPacket result = send(false, MessageBody.buildFileBody(MessageBody.LE_MODE, MessageBody.CHANNEL_2AE0,
                CMD.DIAL_SING_FILE.getBytes(), f.getPath(), new byte[]{1, 2}));
        assertArrayEquals(new byte[]{4, 0x23}, result.getId());
        assertTrue(result.isSuccess());
        assertArrayEquals(java.nio.file.Files.readAllBytes(f.toPath()), watch.lastFile());
    }

    @Test
    public void fileOverSppEndsWithTheXorCheck() throws Exception {
        WearDevice device = connect();
        File f = file(5000);
        WearPacket result = send(true, MessageBody.buildFileBody(MessageBody.SPP_MODE, device.getBtAddress(),
                CMD.CMD_SPP_DAIL.getBytes(), f.getPath(), new byte[]{1, 2}));
        assertArrayEquals(CMD.CMD_SPP_VERCODE.getBytes(), result.getId());
        assertTrue(result.isSuccess());
        assertArrayEquals(java.nio.file.Files.readAllBytes(f.toPath()), watch.lastFile());
    }

    @Test
    public void aReplyUnderAnotherIdLeavesTheRequestToTimeOut() throws Exception {
        connect();
        WatchAnswers.put(1, 7, (w, data) -> {
            w.push(1, 8, new byte[]{1});
            return null;
        });
        AtomicReference<Integer> code = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        WearKitAPI.wz().sendMessage(MessageBody.build2AE3(CMD.BATTY.getBytes(), new byte[]{0}), new OnAbsRequestBack<WearPacket>() {
            public void onLeResponse(WearPacket p) {
                code.set(0);
                done.countDown();
            }

            public void onLeFailure(int c, String message) {
                code.set(c);
                done.countDown();
            }
        });
        await(done);
        WatchAnswers.remove(1, 7);
        assertEquals(Integer.valueOf(16), code.get());
    }
}
