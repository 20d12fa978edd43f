/*
 * Reassembles incoming BLE data into protocol packets on a background thread. read queues each
 * chunk with its device and UUID and starts the dispatcher thread when none is running. The thread
 * appends chunks to a buffer, cuts out complete frames using the length field in the header, and
 * parses each frame with PacketFactory. It hands each parsed packet to the subclass's takePacket.
 * close and release both stop the thread and drop any queued chunks, and a later read starts a new
 * thread.
 */
package com.android.mt.watch.io.iostream;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.api.MTAuth;
import com.android.mt.watch.api.PacketFactory;
import com.android.mt.watch.io.read.QueueReadEnty;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.DataUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class MTInputStream implements IMtInputStream {
    /**
     * Fixed header length; the frame's length field lies inside it, at offsets 15 and 16.
     */
    private int mPacketHeadSize = 17;

    private Thread dispactherThread;

    /**
     * Starts true so the first read creates the thread; it is volatile because stopRead sets it
     * from other threads while the loop reads it.
     */
    private volatile boolean isStop = true;

    /**
     * Unbounded queue between read callers and the dispatcher thread, so offer in read does not
     * block.
     */
    private LinkedBlockingDeque<QueueReadEnty> blockingDeque = new LinkedBlockingDeque<>();

    /**
     * Synchronized with stopRead so that at most one dispatcher thread is recorded; while one is
     * recorded, a call here does nothing.
     */
    private synchronized void startRead() {
        if (dispactherThread == null) {
            isStop = false;
            dispactherThread = new Thread(task);
            dispactherThread.start();
        }
    }

    /**
     * Clears pending chunks and interrupts the thread, which wakes it from take(). Clearing the
     * field lets the next read start a fresh thread.
     */
    private synchronized void stopRead() {
        isStop = true;
        blockingDeque.clear();
        if (dispactherThread != null && dispactherThread.isAlive() && !dispactherThread.isInterrupted()) {
            try {
                dispactherThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dispactherThread = null;
    }

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Each thread gets its own buffer, so a restarted thread gets a fresh one.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while (!isStop) {
                try {
                    // Blocks until a chunk arrives; an interrupt from stopRead throws here and
                    // ends the loop through the catch.
                    QueueReadEnty readEnty = blockingDeque.take();
                    byte[] data = readEnty.getData();
                    if (data == null || data.length == 0) continue;
                    outputStream.write(data, 0, data.length);
                    // One chunk can complete several frames, so frames are cut until the buffer is
                    // shorter than a header or a full frame.
                    while (true) {
                        byte[] bytes = outputStream.toByteArray();
                        if (bytes.length < mPacketHeadSize) {
                            break;
                        }
                        int lenIntte = DataUtil.bytesIntLittle(DataUtil.readByteArry(bytes, 15, 2), 2);
                        // A frame is the header, one more byte and the body. For example, a length
                        // field of 10 gives 17 + 1 + 10 = 28, so a 30-byte buffer yields one
                        // 28-byte frame and leaves 2 bytes.
                        int bodyLen = mPacketHeadSize + 1 + lenIntte;
                        if (bytes.length < bodyLen) {
                            break;
                        }
                        byte[] target = DataUtil.readByteArry(bytes, 0, bodyLen);
                        // The result only decides whether the bytes after this frame are kept:
                        // after a rejected frame the buffer is emptied and those bytes are
                        // dropped.
                        boolean valid = MTAuth.authXor(target);
                        byte[] tmp = DataUtil.readByteArry(bytes, bodyLen, bytes.length - bodyLen);
                        outputStream.flush();
                        outputStream.reset();
                        if (tmp.length > 0 && valid) {
                            outputStream.write(tmp);
                        }
                        // Parsing runs whatever authXor returned; a null result is skipped, but
                        // the frame has already been removed from the buffer.
                        MTLePacket packet = PacketFactory.formatPacket(target);
                        if (packet != null) {
                            // Tags the packet with the device and UUID of the chunk that completed
                            // it.
                            packet.setDevice(readEnty.getDevice());
                            packet.setUuid(readEnty.getUuid());
                            takePacket(packet);
                        }
                    }
                } catch (Exception e) {
                    // Any error discards the partial buffer and stops this reader; the next read
                    // starts a new thread with an empty buffer.
                    e.printStackTrace();
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                            outputStream.reset();
                            outputStream.close();
                            outputStream = null;
                        } catch (IOException es) {
                            es.printStackTrace();
                        }
                    }
                    stopRead();
                    break;
                }
            }
        }
    };

    /**
     * Called on the dispatcher thread, not on the thread that called read.
     */
    public abstract void takePacket(MTLePacket value);

    @Override
    public void close() {
        stopRead();
    }

    @Override
    public void read(BluetoothDevice bluetoothDevice, byte[] data, UUID uuid) {
        // Runs before the empty check, so even an empty read launches the dispatcher.
        startRead();
        if (data == null || data.length == 0) {
            return;
        }
        QueueReadEnty enty = new QueueReadEnty(bluetoothDevice, uuid, data);
        blockingDeque.offer(enty);
    }

    @Override
    public void release() {
        stopRead();
    }
}
