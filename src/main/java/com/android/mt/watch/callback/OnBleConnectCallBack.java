/*
 * Result callback: success with the device, or failure with code and cause.
 */
package com.android.mt.watch.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 响应结果 回调
 */
public interface OnBleConnectCallBack {

  void onFail(int code, Throwable tr);

  void onSuccess(BluetoothDevice device);
}
