package com.bluetooth.ble.io;

import android.bluetooth.BluetoothGatt;

import com.bluetooth.ble.IBLEConnection;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

/**
 * Writes to a characteristic of the connection in pieces that fit the MTU, one at a time: each
 * piece waits for the stack's write callback, at most writeTimeOut.
 */
public class BLeOutputStream implements LeOutputStream {

    private static final int TIMEOUT_CODE = 16;
    private final IBLEConnection connection;
    private final Object lock = new Object();
    private long writeTimeOut = 5000;
    private boolean waiting;
    private boolean closed;
    private int status;

    public BLeOutputStream(IBLEConnection connection) {
        this.connection = connection;
    }

    @Override
    public void write(UUID uuid, int writeType, byte[] buffer, int offset, int length) throws IOException {
        // ATT takes MTU - 3 bytes per write.
        int size = Math.max(20, connection.getMtu() - 3);
        synchronized (lock) {
            for (int pos = offset; pos < offset + length; pos += size) {
                if (closed) {
                    throw new IOException("connection closed");
                }
                byte[] piece = Arrays.copyOfRange(buffer, pos, Math.min(pos + size, offset + length));
                waiting = true;
                if (!connection.writeCharacteristic(uuid, piece, writeType)) {
                    waiting = false;
                    throw new IOException("write characteristic fail");
                }
                long end = System.currentTimeMillis() + writeTimeOut;
                while (waiting && !closed) {
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        waiting = false;
                        throw new LeTimeoutException(TIMEOUT_CODE, "write time out");
                    }
                    try {
                        lock.wait(left);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
                if (closed) {
                    throw new IOException("connection closed");
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    throw new IOException("write status " + status);
                }
            }
        }
    }

    public void onCharacteristicWrite(UUID uuid, byte[] data, int status) {
        synchronized (lock) {
            this.status = status;
            waiting = false;
            lock.notifyAll();
        }
    }

    /** A new link: writes may go again. */
    public void reset() {
        synchronized (lock) {
            closed = false;
            waiting = false;
        }
    }

    /** The link is gone: a waiting write fails at once. */
    public void close() {
        synchronized (lock) {
            closed = true;
            lock.notifyAll();
        }
    }
}
