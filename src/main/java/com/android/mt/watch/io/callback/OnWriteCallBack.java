/*
 * Write outcome callback with progress, a success value, or a failure command and error.
 */
package com.android.mt.watch.io.callback;

public interface OnWriteCallBack<T> {

    void progress(long total, long curLen, int cot);

    void writeSuccess(T t);

    void writeFail(int cmd, Throwable t);
}
