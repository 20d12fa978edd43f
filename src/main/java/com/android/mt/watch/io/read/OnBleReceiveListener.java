/*
 * Receives each decoded packet, single or merged, from the input stream.
 */
package com.android.mt.watch.io.read;

public interface OnBleReceiveListener<T> {
    void onReceive(T mtDataNew);
}
