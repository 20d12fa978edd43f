/*
 * Told which device is being connected when connecting starts and when it stops.
 */
package com.android.mt.watch.ble.callback;

import android.bluetooth.BluetoothDevice;

public interface OnConnectingListener {
    void onConnecting(BluetoothDevice device);

    void onStopConnect(BluetoothDevice device);
}
