/*
 * Callback that receives a chunk of read bytes through onReader.
 */
package com.android.mt.watch.io.watch.listener;

public interface OnReadDataListener {
    void onReader(byte[] data);
}
