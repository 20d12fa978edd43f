/*
 * Callback contract, generic in the result type, reporting connect progress and failure, transfer
 * progress, and the final result.
 */
package com.alvivik.wear.spp;

public interface OnSppSendListener<T> {
    void onConnect(int progress);

    /**
     * 连接失败
     */
    void onConnectFail(int code, String msg);

    void onSppProgress(long total, long current, long speed);

    void onSppSuccess(T result);

    void onSppFailed(int code, String msg);
}
