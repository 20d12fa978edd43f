/*
 * Receives connection results; reason is one of A2dpManager's state codes.
 */
package com.android.mt.watch.a2dp;

import android.bluetooth.BluetoothDevice;

public interface OnA2dpConnectListener {

    void onA2dpSuccess(BluetoothDevice bluetoothDevice);

    void onA2dpFail(int reason, String mag);
}
