package com.android.mt.watch.io.watch.listener;

/**
 * index result accept listener
 */

public interface OnSenderListener<T> {

    /**
     * data post fail
     *
     * @param errorCode errorCode
     * @param throwable throwable
     */
    void onMtFail(int errorCode, Throwable throwable);

    /**
     * data post success
     *
     * @param data
     */
    void onMtSuccess(T data);
    /**
     * Reports bytes done out of total for the send with this id.
     */
    void onProgress(long progress,long total,long id);
}
