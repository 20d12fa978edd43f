/*
 * Contract for an input stream that takes raw bytes tagged with a device and characteristic UUID,
 * with listener subscription, close and release.
 */
package com.android.mt.watch.io.iostream;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.callback.OnBleReceiveListener;

import java.util.UUID;

public interface IMtInputStream {

    void release();

    void read(BluetoothDevice bluetoothDevice, byte[] data, UUID uuid);

    void close();

    void subscribe(OnBleReceiveListener onBleReceiveListener);
}
