/*
 * Sender callback with a success value, or a failure command and error, plus progress.
 */
package com.android.mt.watch.io.callback;

public interface OnSenderListener<T> extends OnProgressCallBack {

    public void onMtSuccess(T t);

    public void onMtFail(int cmd, Throwable throwable);
}
