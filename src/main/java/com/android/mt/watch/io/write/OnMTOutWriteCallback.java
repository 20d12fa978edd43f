/*
 * Receives per-chunk progress, completion, or a failure code for one queued payload.
 */
package com.android.mt.watch.io.write;

public interface OnMTOutWriteCallback {
    void onProgress(long total, long current,long speed);
    void onWrite(byte[] data,int length);
    void onFail(byte[] data, int failType, Throwable ex);
}
