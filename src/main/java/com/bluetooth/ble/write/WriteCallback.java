package com.bluetooth.ble.write;

/**
 * Progress and result of one write task; onCompleted always comes last.
 */
public interface WriteCallback {

    void onProgress(long currentbytes, long totalBytes, long percentage);

    void onWriteSuccess(WriteEnty enty);

    void onWriteFailed(int code, Throwable e);

    void onCompleted(WriteEnty enty);
}
