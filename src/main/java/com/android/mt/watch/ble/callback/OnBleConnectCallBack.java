/*
 * Reports a connection result: the connected device, or a status with its cause.
 */
package com.android.mt.watch.ble.callback;

import android.bluetooth.BluetoothDevice;

public interface OnBleConnectCallBack {
    void onSuccess(BluetoothDevice bluetoothDevice);

    /**
     * 连接错误
     */
    void onFail(int status, Throwable throwable);
}
