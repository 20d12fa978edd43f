package com.bluetooth.ble.io;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * Receives the bytes a device notifies.
 */
public interface LeInputStream {

    void onReceiveData(BluetoothDevice device, UUID uuid, byte[] data);
}
