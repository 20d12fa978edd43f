/*
 * Supplies empty progress, success and failure handlers for request callbacks, so a subclass
 * overrides only the ones it needs.
 */
package com.android.mt.watch;

import com.android.mt.watch.io.callback.OnMTRequestCallBack;
import com.android.mt.watch.model.MTResphonse;

public abstract class OnMTWatchCallBack<T> implements OnMTRequestCallBack<T> {

    @Override
    public void onProgress(final long currentL, final long totalL, final int percent) {

    }

    @Override
    public void onBleSuccess(MTResphonse<T> response) {

    }

    @Override
    public void onBleFail(final int code, final Throwable throwable) {

    }

}
