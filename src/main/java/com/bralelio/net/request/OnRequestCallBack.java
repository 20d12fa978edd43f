package com.bralelio.net.request;

/**
 * Result of one request: the data of a successful answer, or a code and the cause.
 */
public interface OnRequestCallBack<T> {

    void onSuccess(T data);

    void onFailed(int code, Throwable throwable);
}
