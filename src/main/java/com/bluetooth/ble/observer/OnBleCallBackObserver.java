package com.bluetooth.ble.observer;

import com.bluetooth.ble.IBLEConnection;

import java.util.UUID;

/**
 * GATT events of a connection; subclasses override the ones they need.
 */
public abstract class OnBleCallBackObserver {

    public void onPhyUpdate(IBLEConnection connection, int txPhy, int rxPhy, int status) {
    }

    public void onPhyRead(IBLEConnection connection, int txPhy, int rxPhy, int status) {
    }

    public void onServicesDiscovered(IBLEConnection connection, int status) {
    }

    public void onCharacteristicRead(IBLEConnection connection, UUID characteristic, byte[] value, int status) {
    }

    public void onDescriptorRead(IBLEConnection connection, UUID descriptor, byte[] value, int status) {
    }

    public void onDescriptorWrite(IBLEConnection connection, UUID descriptor, byte[] value, int status) {
    }

    public void onReliableWriteCompleted(IBLEConnection connection, int status) {
    }

    public void onReadRemoteRssi(IBLEConnection connection, int rssi, int status) {
    }

    public void onMtuChanged(IBLEConnection connection, int mtu, int status) {
    }
}
