/*
 * Receives the error raised when MtOutWriter gives up waiting on a write.
 */
package com.android.mt.watch.io.callback;

public interface OnWriteTimeOutListener {

    void onTimeOut(Throwable throwable);
}
