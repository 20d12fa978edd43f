/*
 * Single callback delivering a DeviceInfo with its Bluetooth device.
 */
package com.android.mt.watch.callback;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.model.DeviceInfo;

public interface OnDeviceInfListener {

  void onCallBack(BluetoothDevice bluetoothDevice, DeviceInfo inf) ;
}
