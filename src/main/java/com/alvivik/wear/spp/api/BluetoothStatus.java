/*
 * Outcome codes returned by RfcommClient.connect, among others; each has a fixed integer, 1 to 11,
 * read through getStatus.
 */
package com.alvivik.wear.spp.api;

public enum BluetoothStatus {

    DISCONNECTED(1),

    CONNECTING(2),

    CONNECTED(3),

    DISCONNECTING(4),

    NO_DEVICE(5),

    BLUETOOTH_DISNABLE(6),

    DEVICE_NOT_COMPATIBLE(7),

    SEND_FAIL(8),

    SEND_CANCEL(9),

    RECEVE_FAIL(10),

    SEND_TIMEOUT(11);

    private int status;

    BluetoothStatus(int i) {
        status = i;
    }

    public int getStatus(){
        return status;
    }
}
