package com.android.mt.watch.ble.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Every method is an empty default, so subclasses override only the events they need. mac names
 * the device each event belongs to.
 */
public abstract class BleClientCallBack {
    /**
     * 发现不了服务类型
     *
     * @param mac    mac地址
     * @param gatt   BluetoothGatt 操作对象
     * @param status 错误类型
     */
    public void onServicesUndiscovered(String mac, BluetoothGatt gatt, int status) {

    }

    /**
     * 连接成功
     *
     * @param mac    mac地址
     * @param gatt   BluetoothGatt 操作对象
     * @param status 错误类型
     */
    public void onConnected(String mac, BluetoothGatt gatt, int status, int newState) {

    }

    /**
     * 连接异常
     *
     * @param mac   mac 地址
     * @param error 错误类型
     */
    public void onConnectionError(String mac, int state, int error) {

    }

    /**
     * 当连接超时时间回调
     */
    public void onConnectTimeOut(String mac) {

    }

    /**
     * Reports a remote RSSI read for the device at mac. status tells whether rssi holds a valid
     * reading.
     */
    public void onReadRemoteRssi(String mac, BluetoothGatt gatt, int rssi, int status) {

    }

    /**
     * 读取属性
     *
     * @param mac            mac 地址
     * @param gatt           BluetoothGatt 操作对象
     * @param characteristic BluetoothGattCharacteristic
     * @param status         错误类型
     */
    public void onCharacteristicRead(String mac, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    /**
     * 写入属性
     *
     * @param mac            mac 地址
     * @param gatt           BluetoothGatt 操作对象
     * @param characteristic BluetoothGattCharacteristic
     * @param status         错误类型
     */
    public void onCharacteristicWrite(String mac, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    /**
     * 服务改变返回属性
     *
     * @param mac            mac 地址
     * @param gatt           BluetoothGatt 操作对象
     * @param characteristic BluetoothGattCharacteristic
     */
    public void onCharacteristicChanged(String mac, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

    }

    /**
     * 断开蓝牙
     *
     * @param mac   mac地址
     * @param gatt  BluetoothGatt 操作对象
     * @param error 错误类型
     */
    public void onDisConnected(String mac, BluetoothGatt gatt, int error, int state) {

    }

    /**
     * @param gatt   BluetoothGatt
     * @param status 错误类型
     */
    public void onServicesDiscovered(String mac, BluetoothGatt gatt, int status) {

    }

    /**
     * 读取descriptor
     *
     * @param mac        mac 地址
     * @param gatt       BluetoothGatt 操作对象
     * @param descriptor BluetoothGattDescriptor
     * @param status     错误类型
     */
    public void onDescriptorRead(String mac, BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

    }

    /**
     * 写入descriptor
     *
     * @param mac        mac 地址
     * @param gatt       BluetoothGatt 操作对象
     * @param descriptor BluetoothGattDescriptor
     * @param status     错误类型
     */
    public void onDescriptorWrite(String mac, BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

    }

    /**
     * Reports the MTU negotiated with the device at mac. status is the GATT status of the
     * exchange.
     */
    public void onMtuChanged(String mac, BluetoothGatt gatt, int mtu, int status) {

    }


}
