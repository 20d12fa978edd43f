package com.android.mt.watch.io.watch.listener;

public interface OnWriteCallBack<T> {
    /**
     * data fail
     * @param errorCode errorCode
     * @param error throwable
     */
    void writeFail(int errorCode, Throwable error);

    /**
     * data success
     * @param data data
     */
    void writeSuccess(T data);
    /**
     * Progress of one write; id names the send it belongs to.
     */
    void progress(long progress,long total,long id);
}
