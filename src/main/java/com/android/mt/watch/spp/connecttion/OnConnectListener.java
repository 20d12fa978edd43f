/*
 * Callbacks an SPP connection attempt reports its progress and result through.
 */
package com.android.mt.watch.spp.connecttion;

import android.bluetooth.BluetoothSocket;

public interface OnConnectListener {
    void onConnectFail(int state,Throwable e);
    void onConnected(BluetoothSocket socket);
    void onConnecting(BluetoothSocket socket);
}
