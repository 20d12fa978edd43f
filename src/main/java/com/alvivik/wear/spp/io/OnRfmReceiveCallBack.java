/*
 * Receives each chunk the reader reads, or a failure code and cause.
 */
package com.alvivik.wear.spp.io;

public interface OnRfmReceiveCallBack {
    void onReveive(byte[] bytes);

    void onReveiveFail(int code, Throwable throwable);
}
