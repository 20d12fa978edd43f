package com.velrobex.host.watch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the smartwatch (a device, not rebuilt), living in Robolectric's Bluetooth
 * shadows: it advertises "JH" manufacturer data to LE scans, serves GATT characteristics
 * 0x2AE0-0x2AE5 (writes on 0x2AE0/1/3/4, device info read on 0x2AE2, replies notified on 0x2AE5)
 * and a socket of its own for each SPP connection the app opens ({@link SppSockets}). It parses
 * the frames the app writes (dir id number totalLen index subLen data xor) and answers them: the
 * bind handshake (APPINF, IS_AGREE_BONDED, BONDED, TIME; for the other SDK, IS_AGREE_BONDED on its own
 * when an unpaired phone turns notifications on), file transfers (header echo, raw bytes,
 * 05 20 / 06 23, xor result; CANCEL_FILE drops an LE file being received), UNBOND, and every other command through {@link WatchAnswers}, replies reusing the
 * request's id; an SPP file received whole hands its header to its command's answer there. A
 * frame with an empty command id is kept ({@link #withoutId}) and acknowledged with 1 under its
 * bytes 1-2, the id the app's queue reads it by.
 * {@link #push} sends data the watch starts itself.
 * Install with {@link #install()} inside a Robolectric run (Hosts.start() does it).
 */
public final class StandInWatch {

    public static final String ADDRESS = "C3:0A:1B:2C:3D:4E";
    /** The classic (SPP) address; 0x2AE2 carries it with the top two bits of byte 0 cleared. */
    public static final String CLASSIC_ADDRESS = "C3:0A:1B:2C:3D:4F";
    public static final String NAME = "JH Watch";
    public static final int CID = 1;
    public static final int PID = 12;
    static final UUID SERVICE = uuid(0x2AD0);
    static final UUID CCCD = uuid(0x2902);
    private static final long QUIET_MS = 500;
    private static final int PAGE = 482;
    private static StandInWatch current;

    /** The user's answer on the watch when a new phone asks to bind, or to unbind (CONFIRM_UNBOND). */
    public volatile boolean agreeBond = true;
    public volatile int battery = 80;
    /** The watch's answer to a finished SPP file: true refuses it (check value answered 0). */
    public volatile boolean refuseFiles;
    /** Seconds since the epoch, as the app's TIME command last set it. */
    public volatile long clock;
    /** The 0x2AE2 device info for an SDK that reads another layout (see MtWatchAnswers); null: this one. */
    public volatile java.util.function.Supplier<byte[]> deviceInfoLayout;
    private volatile boolean bound;
    private volatile byte[] lastFile;
    private volatile boolean lastFileOk;

    private final ScheduledThreadPoolExecutor worker = new ScheduledThreadPoolExecutor(1, r -> {
        Thread t = new Thread(r, "stand-in watch");
        t.setDaemon(true);
        return t;
    });
    private final BluetoothDevice device;
    /**
     * The phone's adapter, taken on the test's thread: the advert thread outlives its test, and asking
     * BluetoothAdapter for it there while the next test creates its application deadlocks.
     */
    private final BluetoothAdapter adapter;
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    private final Map<UUID, ByteArrayOutputStream> inBuffers = new HashMap<>();
    /** Every byte the app wrote on each channel since the link came up, as it arrived. */
    private final Map<UUID, ByteArrayOutputStream> written = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> parts = new HashMap<>();
    /** The data of each message the app wrote with an empty command id, on each channel, oldest first. */
    private final Map<UUID, List<byte[]>> withoutId = new ConcurrentHashMap<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private ByteArrayOutputStream leFile;
    private ScheduledFuture<?> leFileEnd;
    private ByteArrayOutputStream sppFile;
    private ScheduledFuture<?> sppFileEnd;
    /** The id and data of the SPP file header last received. */
    private volatile byte[][] sppHead;

    private StandInWatch(BluetoothAdapter adapter) {
        this.adapter = adapter;
        device = adapter.getRemoteDevice(ADDRESS);
    }

    /** Turns the phone's Bluetooth on and puts the watch in range; returns it. */
    @SuppressWarnings("unchecked")
    public static synchronized StandInWatch install() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        StandInWatch watch = new StandInWatch(adapter);
        ShadowBluetoothDevice shadow = shadowOf(watch.device);
        shadow.setName(NAME);
        shadow.setGattConnectionInterceptor(watch::onNewGatt);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(watch.device,
                ScanRecord.parseFromBytes(watch.advert()), -60, SystemClock.elapsedRealtimeNanos()));
        current = watch;
        ((Queue<ScheduledThreadPoolExecutor>) System.getProperties().computeIfAbsent(WatchesLeave.WORKERS,
                key -> new ConcurrentLinkedQueue<ScheduledThreadPoolExecutor>())).add(watch.worker);
        watch.worker.scheduleWithFixedDelay(watch::advertiseToLeScans, 200, 200, TimeUnit.MILLISECONDS);
        return watch;
    }

    /**
     * Runs the main looper until done holds, up to 20 s. The watch answers on its own threads in real
     * time, and the SDKs mix real timers with the looper's delays (a connect's watchdog, notifications
     * switched on before success is reported): the looper's clock moves with real time, so they keep
     * the order they have on a device.
     */
    public static void idleUntil(java.util.function.BooleanSupplier done) {
        long start = System.currentTimeMillis();
        long moved = 0;
        while (!done.getAsBoolean() && moved < 20000) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            long now = System.currentTimeMillis() - start;
            org.robolectric.shadows.ShadowLooper.idleMainLooper(now - moved, TimeUnit.MILLISECONDS);
            moved = now;
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static StandInWatch current() {
        return current;
    }

    public boolean isBound() {
        return bound;
    }

    /** The bytes of the last file received (LE or SPP), and whether its xor matched. */
    public byte[] lastFile() {
        return lastFile;
    }

    public boolean lastFileOk() {
        return lastFileOk;
    }

    /** Sends data the watch starts itself (no request), on 0x2AE5. */
    public void push(int group, int command, byte[] data) {
        worker.execute(() -> send(new byte[]{(byte) group, (byte) command}, data));
    }

    /** Drops the link from the watch's side, as going out of range does. */
    public void disconnect() {
        worker.execute(() -> {
            if (gatt != null) {
                shadowOf(gatt).notifyDisconnection(ADDRESS);
            }
        });
    }

    // ---- advert and device info

    private byte[] advert() {
        byte[] name = NAME.getBytes();
        byte[] addr = macBytes(ADDRESS);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 1, 6}, 0, 3);
        out.write(name.length + 1);
        out.write(9);
        out.write(name, 0, name.length);
        byte[] data = {'J', 'H', (byte) (bound ? 1 : 0), addr[0], addr[1], addr[2], addr[3], addr[4], addr[5],
                CID, PID, 1, 2, 3};
        out.write(data.length + 1);
        out.write(0xFF);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    /** Legacy LE scans (BluetoothAdapter.startLeScan) hear the advert too, every 200 ms while one runs. */
    private void advertiseToLeScans() {
        if (current != this) {
            return;
        }
        java.util.Set<BluetoothAdapter.LeScanCallback> scans = shadowOf(adapter).getLeScanCallbacks();
        if (!scans.isEmpty()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                for (BluetoothAdapter.LeScanCallback scan : new java.util.ArrayList<>(scans)) {
                    scan.onLeScan(device, -60, advert());
                }
            });
        }
    }

    /** 0x2AE2: battery, dial id, firmware, SPP address, cid, pid, hardware and BT versions. */
    private byte[] deviceInfo() {
        byte[] spp = macBytes(CLASSIC_ADDRESS);
        spp[0] &= 0x3F;
        return new byte[]{(byte) battery, 7, 0, 1, 2, 3, spp[0], spp[1], spp[2], spp[3], spp[4], spp[5],
                0, 0, CID, PID, 1, 0, 5, 0};
    }

    // ---- GATT

    private void onNewGatt(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int id = 0x2AE0; id <= 0x2AE5; id++) {
            int props = id == 0x2AE5 ? BluetoothGattCharacteristic.PROPERTY_NOTIFY
                    : BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ;
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid(id), props,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            if (id == 0x2AE5) {
                c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
                shadow.allowCharacteristicNotification(c);
            }
            service.addCharacteristic(c);
            characteristics.put(c.getUuid(), c);
        }
        shadow.addDiscoverableService(service);
        // Robolectric answers reads with the characteristic's value: the device info.
        characteristics.get(uuid(0x2AE2)).setValue(deviceInfoLayout != null ? deviceInfoLayout.get() : deviceInfo());
        synchronized (this) {
            gatt = newGatt;
            app = shadow.getGattCallback();
            inBuffers.clear();
            written.clear();
            withoutId.clear();
            parts.clear();
            leFile = null;
        }
        shadow.setGattCallback(new Tap(app));
        worker.schedule(() -> shadow.notifyConnection(ADDRESS), 50, TimeUnit.MILLISECONDS);
    }

    /** Passes every event on to the app and hands the written bytes to the watch. */
    private final class Tap extends BluetoothGattCallback {
        private final BluetoothGattCallback to;

        Tap(BluetoothGattCallback to) {
            this.to = to;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            UUID channel = c.getUuid();
            to.onCharacteristicWrite(g, c, status);
            worker.execute(() -> onWrite(channel, value));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Later, as the stack does: the app's own disconnect() in this callback then finds
            // the link already down.
            worker.schedule(() -> to.onConnectionStateChange(g, status, newState), 50, TimeUnit.MILLISECONDS);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            to.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            to.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            to.onDescriptorWrite(g, d, status);
            if (deviceInfoLayout != null && !adapter.getBondedDevices().contains(device)) {
                // The other SDK (MtWatchAnswers) sends no bind request: once a phone not paired with
                // the watch turns notifications on, the watch asks the wearer, whose tap answers 05 11.
                worker.schedule(StandInWatch.this::askUser, 2000, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            to.onMtuChanged(g, mtu, status);
        }
    }

    /** The bytes the app wrote on a channel (0x2AE0..0x2AE4) since the link came up. */
    public byte[] written(int channel) {
        ByteArrayOutputStream out = written.get(uuid(channel));
        return out == null ? new byte[0] : out.toByteArray();
    }

    /**
     * The data of each message the app wrote on a channel without a command id since the link came
     * up: CMD.USER_DATA (0x2AE4), NOTICE and DEL_NOTICE (0x2AE1) have empty ids.
     */
    public List<byte[]> withoutId(int channel) {
        return withoutId.getOrDefault(uuid(channel), new ArrayList<>());
    }

    private void onWrite(UUID channel, byte[] value) {
        written.computeIfAbsent(channel, k -> new ByteArrayOutputStream()).write(value, 0, value.length);
        if (leFile != null && channel.equals(uuid(0x2AE0))) {
            leFile.write(value, 0, value.length);
            leFileEnd.cancel(false);
            leFileEnd = worker.schedule(this::onLeFileEnd, QUIET_MS, TimeUnit.MILLISECONDS);
            return;
        }
        ByteArrayOutputStream buffer = inBuffers.computeIfAbsent(channel, k -> new ByteArrayOutputStream());
        buffer.write(value, 0, value.length);
        for (byte[] frame; (frame = takeFrame(buffer)) != null; ) {
            byte[] id = {frame[1], frame[2]};
            byte[] data = joined(frame);
            if (data != null) {
                if (head(frame) < 17) {
                    withoutId.computeIfAbsent(channel, k -> new CopyOnWriteArrayList<>()).add(data);
                }
                byte[] reply = onFrame(channel, id, data);
                if (reply != null) {
                    send(id, reply);
                }
            }
        }
    }

    private void onLeFileEnd() {
        byte[] file = leFile.toByteArray();
        leFile = null;
        lastFile = file;
        send(new byte[]{5, 0x20}, new byte[]{1});
    }

    /** The reply data to one request from the app, or null for no reply. */
    private byte[] onFrame(UUID channel, byte[] id, byte[] data) {
        int cmd = (id[0] & 0xff) << 8 | (id[1] & 0xff);
        switch (cmd) {
            case 0x0210: // APPINF
                JsonObject info = new Gson().fromJson(new String(data), JsonObject.class);
                byte[] mine = macBytes(ADDRESS);
                boolean known = info.has("mac") && info.getAsJsonArray("mac").size() == 6;
                for (int i = 0; known && i < 6; i++) {
                    known = info.getAsJsonArray("mac").get(i).getAsInt() == (mine[i] & 0xff);
                }
                if (bound && known) {
                    return new byte[]{2};
                }
                worker.schedule(this::askUser, 100, TimeUnit.MILLISECONDS);
                return new byte[]{1};
            case 0x0202: // TIME
                clock = new Gson().fromJson(new String(data), JsonObject.class).get("time").getAsLong();
                return new byte[]{1};
            case 0x0110: // UNBOND: the wearer answers on the watch
                worker.schedule(() -> {
                    bound = bound && !agreeBond;
                    send(new byte[]{5, 0x12}, new byte[]{(byte) (agreeBond ? 1 : 0)});
                }, 100, TimeUnit.MILLISECONDS);
                return new byte[]{1};
            case 0x0420: case 0x0421: case 0x0422: case 0x0424: case 0x0427: case 0x0428:
                if (cmd == 0x0422 && deviceInfoLayout == null) {
                    // This SDK's dial summary: the dial's files follow under 0x0424 (the other SDK's is a file header).
                    return answer(id, data);
                }
                if (channel.equals(uuid(0x2AE0))) {
                    leFile = new ByteArrayOutputStream();
                    leFileEnd = worker.schedule(this::onLeFileEnd, QUIET_MS * 10, TimeUnit.MILLISECONDS);
                }
                return new byte[]{1};
            case 0x0423: // xor of the LE file
                lastFileOk = lastFile != null && data.length == 1 && data[0] == xor(lastFile);
                return new byte[]{(byte) (lastFileOk ? 1 : 0)};
            case 0x0120: // CANCEL_FILE: the LE file being received is dropped
                if (leFile != null) {
                    leFileEnd.cancel(false);
                    leFile = null;
                }
                return answer(id, data);
            default:
                return answer(id, data);
        }
    }

    private byte[] answer(byte[] id, byte[] data) {
        WatchAnswers.Answer answer = WatchAnswers.get(id);
        return answer == null ? new byte[]{1} : answer.answer(this, data);
    }

    private void askUser() {
        if (!agreeBond) {
            send(new byte[]{5, 0x11}, new byte[]{0});
            return;
        }
        send(new byte[]{5, 0x11}, new byte[]{1});
        bound = true;
        byte[] mac = macBytes(ADDRESS);
        byte[] data = new byte[7];
        data[0] = 1;
        System.arraycopy(mac, 0, data, 1, 6);
        send(new byte[]{5, 0x10}, data);
    }

    /** Notifies frames of dir 'H' on 0x2AE5, in pages when the data is long. */
    private void send(byte[] id, byte[] data) {
        BluetoothGatt g;
        BluetoothGattCallback to;
        synchronized (this) {
            g = gatt;
            to = app;
        }
        if (g == null || !shadowOf(g).isConnected()) {
            return;
        }
        BluetoothGattCharacteristic c = characteristics.get(uuid(0x2AE5));
        for (byte[] frame : frames(id, data)) {
            c.setValue(frame);
            to.onCharacteristicChanged(g, c);
        }
    }

    // ---- SPP

    /**
     * Robolectric's BluetoothDevice hands out one socket for every SPP connection, which the app closes
     * after a transfer: here each connection gets a socket of its own, which the installed watch serves.
     * Registered in src/test/resources/robolectric.properties (shadows=).
     */
    @Implements(BluetoothDevice.class)
    public static class SppSockets extends ShadowBluetoothDevice {
        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            BluetoothSocket socket;
            synchronized (ShadowBluetoothDevice.class) {
                reset();
                socket = super.createRfcommSocketToServiceRecord(uuid);
            }
            StandInWatch watch = current;
            if (watch != null) {
                Thread spp = new Thread(() -> watch.serveSpp(shadowOf(socket)), "stand-in watch spp");
                spp.setDaemon(true);
                spp.start();
            }
            return socket;
        }
    }

    private void serveSpp(ShadowBluetoothSocket socket) {
        synchronized (this) {
            // A new connection: a file the last one left unfinished is dropped.
            if (sppFileEnd != null) {
                sppFileEnd.cancel(false);
            }
            sppFile = null;
        }
        InputStream in = socket.getOutputStreamSink();
        OutputStream out = socket.getInputStreamFeeder();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        try {
            for (int n; (n = in.read(chunk)) >= 0; ) {
                synchronized (this) {
                    if (sppFile != null) {
                        sppFile.write(chunk, 0, n);
                        sppFileEnd.cancel(false);
                        sppFileEnd = worker.schedule(() -> onSppFileEnd(out), QUIET_MS, TimeUnit.MILLISECONDS);
                        continue;
                    }
                }
                buffer.write(chunk, 0, n);
                for (byte[] frame; (frame = takeFrame(buffer)) != null; ) {
                    byte[] id = {frame[1], frame[2]};
                    byte[] data = Arrays.copyOfRange(frame, 17, frame.length - 1);
                    if (id[0] == 6 && id[1] == 0x24) {
                        lastFileOk = lastFile != null && data.length == 1 && data[0] == xor(lastFile);
                        if (lastFileOk && !refuseFiles && sppHead != null) {
                            answer(sppHead[0], sppHead[1]); // the file is kept under its header
                        }
                        write(out, id, new byte[]{(byte) (lastFileOk && !refuseFiles ? 1 : 0)});
                    } else {
                        sppHead = new byte[][]{id, data};
                        // In file mode before the answer, so no file byte is taken for a frame.
                        synchronized (this) {
                            sppFile = new ByteArrayOutputStream();
                            sppFileEnd = worker.schedule(() -> onSppFileEnd(out), QUIET_MS * 10, TimeUnit.MILLISECONDS);
                        }
                        write(out, id, new byte[]{1});
                    }
                }
            }
        } catch (IOException e) {
            // The app closed the link.
        }
    }

    /** No more file bytes for a while: the file is complete, ask for its xor (06 23). */
    private synchronized void onSppFileEnd(OutputStream out) {
        lastFile = sppFile.toByteArray();
        sppFile = null;
        try {
            write(out, new byte[]{6, 0x23}, new byte[]{1});
        } catch (IOException e) {
            // The app closed the link.
        }
    }

    private static void write(OutputStream out, byte[] id, byte[] data) throws IOException {
        for (byte[] frame : frames(id, data)) {
            out.write(frame);
            out.flush();
        }
    }

    // ---- frames

    /**
     * The bytes before a frame's data: dir, id, number, totalLen, index, subLen. A frame sent with an
     * empty id has its number right after dir; the number's second byte is 0, no command's is.
     */
    private static int head(byte[] frame) {
        return frame[2] == 0 ? 15 : 17;
    }

    /** Takes one whole frame off the buffer's front; a frame with a bad xor empties the buffer. */
    private static byte[] takeFrame(ByteArrayOutputStream buffer) {
        byte[] all = buffer.toByteArray();
        if (all.length < 3 || all.length < head(all) + 1) {
            return null;
        }
        int head = head(all);
        int length = head + 1 + ((all[head - 2] & 0xff) | (all[head - 1] & 0xff) << 8);
        if (all.length < length) {
            return null;
        }
        buffer.reset();
        byte[] frame = Arrays.copyOf(all, length);
        if (xor(Arrays.copyOf(frame, length - 1)) != frame[length - 1]) {
            return null;
        }
        buffer.write(all, length, all.length - length);
        return frame;
    }

    /** The data of a whole message: the frame's own, or all pages joined once the last is in. */
    private byte[] joined(byte[] frame) {
        int number = le(frame, head(frame) - 14);
        byte[] data = Arrays.copyOfRange(frame, head(frame), frame.length - 1);
        if (number <= 1) {
            return data;
        }
        String key = frame[1] + ":" + frame[2] + ":" + number;
        ByteArrayOutputStream all = parts.computeIfAbsent(key, k -> new ByteArrayOutputStream());
        all.write(data, 0, data.length);
        if (le(frame, head(frame) - 6) < number) {
            return null;
        }
        parts.remove(key);
        return all.toByteArray();
    }

    static byte[][] frames(byte[] id, byte[] data) {
        int pages = Math.max(1, (data.length + PAGE - 1) / PAGE);
        byte[][] frames = new byte[pages][];
        for (int i = 0; i < pages; i++) {
            byte[] part = Arrays.copyOfRange(data, i * PAGE, Math.min(data.length, (i + 1) * PAGE));
            byte[] f = new byte[18 + part.length];
            f[0] = 'H';
            f[1] = id[0];
            f[2] = id[1];
            putLe(f, 3, pages, 4);
            putLe(f, 7, data.length, 4);
            putLe(f, 11, i + 1, 4);
            putLe(f, 15, part.length, 2);
            System.arraycopy(part, 0, f, 17, part.length);
            f[f.length - 1] = xor(Arrays.copyOf(f, f.length - 1));
            frames[i] = f;
        }
        return frames;
    }

    static byte xor(byte[] bytes) {
        int x = 0;
        for (byte b : bytes) {
            x ^= b & 0xff;
        }
        return (byte) x;
    }

    private static int le(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    private static void putLe(byte[] b, int at, int value, int size) {
        for (int i = 0; i < size; i++) {
            b[at + i] = (byte) (value >> (8 * i));
        }
    }

    static byte[] macBytes(String mac) {
        String[] parts = mac.split(":");
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    static UUID uuid(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }
}
