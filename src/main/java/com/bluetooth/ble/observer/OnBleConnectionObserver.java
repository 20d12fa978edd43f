package com.bluetooth.ble.observer;

import android.bluetooth.BluetoothDevice;

/**
 * Link state of a connection.
 */
public interface OnBleConnectionObserver {

    void onDeviceConnecting(BluetoothDevice device);

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceConnectFailed(BluetoothDevice device, int errorCode, int highLayerStateCode);

    void onDeviceDisconnected(BluetoothDevice device, int errorCode, int highLayerStateCode);
}
