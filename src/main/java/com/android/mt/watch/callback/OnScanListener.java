/*
 * Reports each scanned device with RSSI and raw record, a failure, or scan stop.
 */
package com.android.mt.watch.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描回调
 */

public interface OnScanListener {

  void onScanSuccess(BluetoothDevice device, int rssi, byte[] scanRecord);

  void onScanFail(Throwable tr);

  void onScanStop();
}
