/*
 * Base class whose methods for each GATT client event have empty bodies. Every method receives the
 * device address first, so one listener can serve several devices, and subclasses override only
 * the events they need.
 */
package com.android.mt.watch.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * ble客户端回调
 */
public abstract class BleClientCallBack {

  public void onCharacteristicChanged(String address, BluetoothGatt gatt,
      BluetoothGattCharacteristic characteristic) {
  }

  public void onCharacteristicRead(String address, BluetoothGatt gatt,
      BluetoothGattCharacteristic characteristic, int status) {
  }

  public void onCharacteristicWrite(String address, BluetoothGatt gatt,
      BluetoothGattCharacteristic characteristic, int status) {
  }

  /**
   * Receives only the address, with no GATT handle or status codes.
   */
  public void onConnectTimeOut(String address) {
  }

  public void onConnected(String address, BluetoothGatt gatt, int status, int newState) {
  }

  /**
   * Carries the status and new-state codes but no GATT handle.
   */
  public void onConnectionError(String address, int status, int newState) {}

  public void onDescriptorRead(String address, BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
      int status) {
  }

  public void onDescriptorWrite(String address, BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
      int status) {
  }

  public void onDisConnected(String address, BluetoothGatt gatt, int status, int newState) {
  }

  public void onMtuChanged(String address, BluetoothGatt gatt, int mtu, int status) {
  }

  public void onReadRemoteRssi(String address, BluetoothGatt gatt, int rssi, int status) {
  }

  public void onServicesDiscovered(String address, BluetoothGatt gatt, int status) {
  }
  /**
   * Counterpart of onServicesDiscovered, taking the same parameters.
   */
  public void onServicesUndiscovered(String address, BluetoothGatt gatt, int status) {
  }
}
