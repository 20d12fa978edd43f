/*
 * Connect callback extended with a report of a device's bond state.
 */
package com.android.mt.watch.callback;

import android.bluetooth.BluetoothDevice;

public interface OnBleBindCallBack extends OnBleConnectCallBack{

  void onState(boolean isBond, BluetoothDevice device);

}
