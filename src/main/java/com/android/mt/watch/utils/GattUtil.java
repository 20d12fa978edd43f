/*
 * Finds characteristics and descriptors on a BluetoothGatt by walking from the service UUID to the
 * characteristic UUID and then to the descriptor UUID. Each method stops at the first null
 * argument or missing level and returns null, so the caller needs one null check instead of one
 * per level.
 */
package com.android.mt.watch.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * 获取Gatt服务
 */
public final class GattUtil {
    /**
     * 获取通用属性
     * @return 通用属性
     */
    public static BluetoothGattCharacteristic getGattCharacteristic(BluetoothGatt gatt, UUID service,
                                                                    UUID characteristic){
        // The assignments inside the condition run only while the earlier checks pass, so a
        // missing service skips the characteristic lookup; both return paths give the same value,
        // which is null whenever any step failed.
        BluetoothGattService gService;
        BluetoothGattCharacteristic gCharacteristic = null;
        if(gatt != null && service != null && characteristic != null &&
                (gService = gatt.getService(service)) != null &&
                (gCharacteristic = gService.getCharacteristic(characteristic)) != null){
            return gCharacteristic;
        }
        return gCharacteristic;
    }

    /**
     * Same chained lookup one level deeper; a null descriptor UUID, or any missing service,
     * characteristic or descriptor, yields null.
     */
    public static BluetoothGattDescriptor getGattDescriptor(BluetoothGatt gatt, UUID service, UUID characteristic, UUID descriptor){
        BluetoothGattService gService;
        BluetoothGattCharacteristic gCharacteristic;
        BluetoothGattDescriptor gDescriptor = null;
        if(gatt != null && service != null && characteristic != null && descriptor != null &&
                (gService = gatt.getService(service)) != null &&
                (gCharacteristic = gService.getCharacteristic(characteristic)) != null &&
                (gDescriptor = gCharacteristic.getDescriptor(descriptor)) != null){
            return gDescriptor;
        }
        return gDescriptor;
    }
}
