/*
 * Connects MtOutWriter to the shared MTBleProxy. Writes go to one of three characteristics chosen
 * by id. The proxy's write confirmations are fed back to wake the waiting writer, and connection
 * losses reset it.
 */
package com.android.mt.watch.io.iostream;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.ble.callback.BleClientCallBack;

public class MTOutpuStream extends MtOutWriter {

    private BleClientCallBack callBack = new BleClientCallBack() {

        @Override
        public void onCharacteristicWrite(String address, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] tmp = characteristic.getValue();
            // Passes the written value back so writeWithResphonse can match it against the pending
            // buffer.
            MTOutpuStream.this.writeWithResphonse(status == BluetoothGatt.GATT_SUCCESS, tmp);
        }

        @Override
        public void onConnectTimeOut(String address) {
            // A connect timeout or disconnect wakes any blocked writer and clears its state.
            MTOutpuStream.this.close();
        }

        @Override
        public void onDisConnected(String address, BluetoothGatt gatt, int status, int newstatus) {
            MTOutpuStream.this.close();
        }
    };

    /**
     * Registers this instance's callback with the singleton proxy at construction.
     */
    public MTOutpuStream() {
        MTBleProxy.getInstance().setClientCallBack(callBack);
    }

    @Override
    public boolean printWriter(byte[] data, int characteristicId) {
        // Ids 0, 1 and 2 select writeTo2AE3, writeTo2AE4 and writeTo2AE0; any other id sends
        // nothing and returns false.
        if (characteristicId == 0) {
            return MTBleProxy.getInstance().writeTo2AE3(data);
        } else if (characteristicId == 1) {
            return MTBleProxy.getInstance().writeTo2AE4(data);
        } else if (characteristicId == 2) {
            return MTBleProxy.getInstance().writeTo2AE0(data);
        }
        return false;
    }

}
