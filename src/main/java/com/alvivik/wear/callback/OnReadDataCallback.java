package com.alvivik.wear.callback;

/**
 * The value read from the device-info characteristic.
 */
public interface OnReadDataCallback<T> {

    void onReadData(T device, byte[] data);
}
