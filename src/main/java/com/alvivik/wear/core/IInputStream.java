package com.alvivik.wear.core;

import com.bluetooth.ble.io.LeInputStream;
import com.alvivik.wear.callback.OnReceiveDataCallback;

/**
 * Turns the notified bytes into packets and hands each one on.
 */
public interface IInputStream extends LeInputStream {

    void close();

    void setOnReceiveDataCallback(OnReceiveDataCallback callback);
}
