/*
 * Callback for a request: reports transfer progress with speed, a success result wrapping a
 * Parcelable payload, or a failure code and cause.
 */
package com.android.mt.watch.callback;

import android.os.Parcelable;

import com.android.mt.watch.model.MTResult;

public interface OnMTRequestCallBack<T extends Parcelable> {
    void onProgress(long current, long total, long speed);

    void onBleSuccess(MTResult<T> data);

    void onBleFail(int code, Throwable throwable);
}
