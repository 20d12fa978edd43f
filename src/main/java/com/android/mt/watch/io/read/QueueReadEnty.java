package com.android.mt.watch.io.read;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * One notification value received from a device, queued for AbsInputStream's reader thread.
 */
public class QueueReadEnty {

    private final BluetoothDevice device;
    private final UUID uuid;
    private final byte[] data;

    public QueueReadEnty(BluetoothDevice device, UUID uuid, byte[] data) {
        this.device = device;
        this.uuid = uuid;
        this.data = data;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public UUID getUuid() {
        return uuid;
    }

    public byte[] getData() {
        return data;
    }
}
