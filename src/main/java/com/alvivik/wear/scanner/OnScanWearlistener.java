package com.alvivik.wear.scanner;

/**
 * A scanned watch, or the whole sorted list of them.
 */
public interface OnScanWearlistener<T> {

    void onDeviceUpdated(T device);
}
