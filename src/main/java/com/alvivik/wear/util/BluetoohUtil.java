/*
 * Two Bluetooth helpers. One checks whether an address is among the adapter's bonded devices, and
 * the other asks the user to turn Bluetooth on.
 */
package com.alvivik.wear.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.util.Set;

public class BluetoohUtil {

    /**
     * The address is compared with an uppercased device MAC, so it must already be in uppercase to
     * match. For example, "aa:bb:cc:dd:ee:ff" never matches.
     */
    public static boolean isBluetoothPair(String address){
        boolean isPaired=false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // 循环遍历已配对设备
        for (BluetoothDevice i : pairedDevices) {
            // 判断mac地址是否一致
            String mac = i.getAddress().toUpperCase();
            if (mac.equals(address)) {
               isPaired=true;
               break;
            }
        }
        return isPaired;
    }

    public static void enableBluetooth(Activity activity, BluetoothAdapter mBluetoothAdapter,int requestCode) {
        // A null adapter means there is nothing to enable, so no request is started.
        if (mBluetoothAdapter==null){
            return;
        }
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE) ;
        // The user's answer comes back to the activity's onActivityResult with this requestCode.
        activity.startActivityForResult(enableBtIntent,requestCode);
    }
}
