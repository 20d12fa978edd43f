/*
 * Callback for a data sync: the device being synced, progress with total and speed, a response
 * typed by T on success, or an error code and message.
 */
package com.velrobex.watch.smart.callback;

import com.velrobex.watch.smart.model.LeResponse;
import com.alvivik.wear.model.WearDevice;

public interface OnSyncDataCallBack<T> {
    void onSyncing(WearDevice device);
    void onProgress(long progress, long total, long speed);
    void onSuccess(LeResponse<T> list);
    void onFailed(int errorCode ,String errorMessage);
}
