/*
 * Receives a firmware download's result, progress updates, or failure cause.
 */
package com.velrobex.watch.smart.server.binota;

public interface OnDownOTACallBack<T> {
    void onDownLoaded(T ota);

    void onDownProgress(long progress, long length, long speed);

    void onDownFailed(int state, Throwable throwable);
}
