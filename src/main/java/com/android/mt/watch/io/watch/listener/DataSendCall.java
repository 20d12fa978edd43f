/*
 * Wraps an optional OnWriteCallBack, passing progress, failure and success on to it. After a
 * failure or a success it calls the subclass's complete with the id given at construction, so the
 * owner can release that write's state. When the wrapped callback is null, forwarding is skipped
 * but complete still runs.
 */
package com.android.mt.watch.io.watch.listener;

import android.util.Log;

/**
 * Ble call 辅助处理
 */

public abstract class DataSendCall<T> implements OnWriteCallBack<T> {

    private final static String TAG = "DataSendCall: ";
    private OnWriteCallBack onWriteCallBack;
    private long id;

    public DataSendCall(long id, OnWriteCallBack onWriteCallBack) {
        this.id = id;
        this.onWriteCallBack = onWriteCallBack;
    }

    @Override
    public void progress(long progress, long total, long id) {
        if (onWriteCallBack != null) {
            onWriteCallBack.progress(progress, total,id);
        }
    }

    @Override
    public void writeFail(int errorCode, Throwable e) {
        if (onWriteCallBack != null) {
            onWriteCallBack.writeFail(errorCode, e);
        }
        Log.e(TAG, "writeFail: " + e.getMessage());
        complete(id);
    }

    @Override
    public void writeSuccess(T data) {
        if (onWriteCallBack != null) {
            onWriteCallBack.writeSuccess(data);
        }
        complete(id);
    }

    /**
     * Runs after the wrapped callback on both failure and success.
     */
    public abstract void complete(long id);
}
