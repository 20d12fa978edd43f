/*
 * Reassembles framed packets from Bluetooth notification chunks on a background thread. read
 * queues each non-empty chunk with its device and UUID and starts the worker on first use. The
 * worker appends chunks to a byte buffer, cuts out every complete frame whose length is given in
 * its header, and passes each frame to the subclass's onResult. close stops the worker and drops
 * queued chunks; a later read starts a fresh worker.
 */
package com.android.mt.watch.io.read;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.io.iostream.LEInputStream;
import com.android.mt.watch.utils.DataUtil;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbsInputStream implements LEInputStream {

    private LinkedBlockingDeque<QueueReadEnty> blockingDeque = new LinkedBlockingDeque<>();
    private Thread mThread;
    private AtomicBoolean isRuning = new AtomicBoolean(false);

    /**
     * The frame's last byte must equal the XOR of all earlier bytes; for example, bytes 01 02 03
     * pass because 01 ^ 02 = 03.
     */
    private boolean authXor(byte[] bytes) {
        int xor = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (i < bytes.length - 1) {
                xor ^= bytes[i] & 0xFF;
            }
        }
        return xor == (bytes[bytes.length - 1] & 0xFF);
    }

    /**
     * Fixed frame header length; header bytes 15 and 16 hold the body length.
     */
    private int mPacketHeadSize = 17;
    private Runnable runTask = new Runnable() {

        // Accumulates chunks across queue items until a full frame is present; it is reset each
        // time a worker thread starts.
        private ByteArrayOutputStream outputStream;

        @Override
        public void run() {

            if (outputStream == null) {
                outputStream = new ByteArrayOutputStream();
            }
            outputStream.reset();
            while (isRuning.get()) {
                try {
                    QueueReadEnty entity = blockingDeque.take();
                    byte[] value = entity.getData();
                    int valueLength = value == null ? 0 : value.length;
                    if (valueLength != 0) {
                        outputStream.write(value, 0, valueLength);
                        // Loops because one chunk may complete several frames.
                        while (true) {
                            byte[] bytesData = outputStream.toByteArray();
                            int needLenght = bytesData.length;
                            if (needLenght < mPacketHeadSize) {
                                break;
                            }
                            byte[] binlenght = DataUtil.readByteArry(bytesData, 15, 2);
                            int needResultLength = DataUtil.bytesIntLittle(binlenght, 2);
                            // Header plus body plus one checksum byte: a body length of 3 gives 17
                            // + 1 + 3 = 21 bytes.
                            int allNeedLength = mPacketHeadSize + 1 + needResultLength;
                            if (bytesData.length < allNeedLength) {
                                break;
                            }
                            byte[] body = DataUtil.readByteArry(bytesData, 0, allNeedLength);
                            boolean mBoolcomple = authXor(body);
                            byte[] overplus = DataUtil.readByteArry(bytesData, allNeedLength, bytesData.length - allNeedLength);
                            outputStream.flush();
                            outputStream.reset();
                            // Bytes after a frame are kept only if that frame's checksum matched;
                            // otherwise the buffer stays empty and the next pass breaks.
                            if (overplus.length > 0 && mBoolcomple) {
                                outputStream.write(overplus);
                            }
                            // Each frame is attributed to the device and UUID of the chunk that
                            // completed it.
                            onResult(body, entity.getDevice(), entity.getUuid());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error, including the interrupt from stop() that wakes take(), ends the
                    // worker by clearing isRuning.
                    close();
                }
            }

        }
    };

    private void start() {
        synchronized (this) {
            if (mThread == null) {
                isRuning.set(true);
                mThread = new Thread(runTask);
                mThread.start();
            }
        }
    }

    private void stop() {
        // Cleared before the interrupt so the worker leaves its loop instead of waiting again.
        isRuning.set(false);
        synchronized (this) {
            blockingDeque.clear();
            if (mThread != null && mThread.isAlive() && !mThread.isInterrupted()) {
                try {
                    mThread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mThread = null;
        }
    }

    @Override
    public void close() {
        stop();
    }

    @Override
    public void read(BluetoothDevice device, byte[] oribate, UUID uuid) {
        // The worker is started even for empty input, which is then dropped.
        start();
        int length = oribate == null ? 0 : oribate.length;
        if (length == 0) {
            return;
        }
        blockingDeque.offer(new QueueReadEnty(device, uuid, oribate));
    }

    public abstract void onResult(byte[] data, BluetoothDevice device, UUID service);

}
