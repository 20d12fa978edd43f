package com.bralelio.net.request;

/**
 * Progress of writing a file into a request body.
 */
public interface OnUpLoadListener {

    void onProgress(long totalSize, long writeSize, long progress);

    void onFail(int code, Throwable t);

    void onComplete(String msg);
}
