/*
 * Reports a find flag with a type constant (WATCH_ACTIVE or APP_ACTIVE), or an error code and
 * message.
 */
package com.velrobex.watch.smart.callback;

public interface OnFindWatchListener {
    int WATCH_ACTIVE = 1;
    int APP_ACTIVE = 2;
    void findWatch(boolean findWatch, int type);
    void onFindFailed(int errorCode ,String errorMessage);
}
