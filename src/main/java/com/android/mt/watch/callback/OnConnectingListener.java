/*
 * Notifies when connecting to a device starts and when it stops.
 */
package com.android.mt.watch.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 正在连接设备回调
 */
public interface OnConnectingListener {

  void onConnecting(BluetoothDevice device);

  void onStopConnect(BluetoothDevice device);
}
