/*
 * Adds connection status and connection failure callbacks to OnSenderListener's result callbacks.
 */
package com.android.mt.watch.io.watch.listener;

public interface OnSPPSenderListener<T> extends OnSenderListener<T>{
    void onConnect(int status);
    void onConnectFail(int errorCode, String message);
}
