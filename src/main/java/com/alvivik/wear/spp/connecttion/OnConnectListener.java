/*
 * Callbacks for one RFCOMM connection attempt: started, connected, or failed with an SPPSocket
 * state code.
 */
package com.alvivik.wear.spp.connecttion;

import android.bluetooth.BluetoothSocket;

public interface OnConnectListener {
    void onConnecting(BluetoothSocket socket);

    void onConnected(BluetoothSocket socket);

    void onConnectFail(int type, Throwable e);
}
