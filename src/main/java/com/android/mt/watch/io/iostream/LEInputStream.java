/*
 * Contract for a receive stream: raw Bluetooth chunks come in through read, decoded packets go to
 * the listener, and close stops processing.
 */
package com.android.mt.watch.io.iostream;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.io.read.OnBleReceiveListener;

import java.util.UUID;

public interface LEInputStream {
    void read(BluetoothDevice device, byte[] oribate, UUID uuid);
    void setListener(OnBleReceiveListener listener);
    void close();
}
