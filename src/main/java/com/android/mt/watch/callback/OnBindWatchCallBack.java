/*
 * Callback for watch binding: delivers device info on connect, a failure code and cause, and
 * device state changes.
 */
package com.android.mt.watch.callback;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.model.MTDeviceInf;

public interface OnBindWatchCallBack {
    void onConnected(MTDeviceInf devInfo);

    void onConnectFail(int code, Throwable throwable);

    void onState(boolean changeSate, BluetoothDevice device);
}
