package com.bluetooth.ble;

/**
 * A connection that can also be closed, forgetting its device.
 */
public interface ILeConnection extends IBLEConnection {

    void close();
}
