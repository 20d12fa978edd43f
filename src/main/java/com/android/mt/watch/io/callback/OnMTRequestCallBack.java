/*
 * Reports a request's typed response, or its failed command and error, plus progress.
 */
package com.android.mt.watch.io.callback;

import com.android.mt.watch.model.MTResphonse;

public interface OnMTRequestCallBack<T> extends OnProgressCallBack {

    public void onBleSuccess(MTResphonse<T> response);

    public void onBleFail(int cmd, Throwable throwable);
}
