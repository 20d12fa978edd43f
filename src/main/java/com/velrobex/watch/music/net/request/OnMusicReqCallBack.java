package com.velrobex.watch.music.net.request;

/**
 * Result of one music request: the data, or a code and the cause.
 */
public interface OnMusicReqCallBack<T> {
    void onSuccess(T t);

    void onFailed(int code, Throwable tr);
}
