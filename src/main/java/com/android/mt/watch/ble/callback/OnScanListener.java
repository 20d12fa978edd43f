/*
 * Receives each scan hit with RSSI and raw record, scan failures, and scan stops.
 */
package com.android.mt.watch.ble.callback;

import android.bluetooth.BluetoothDevice;

public interface OnScanListener {
    void onScanSuccess(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onScanFail(Throwable throwable);

    void onScanStop();
}
