/*
 * Notified when a pending write gets no response within the timeout.
 */
package com.android.mt.watch.io.iostream;

public interface OnWriteTimeOutListener {
    void onTimeOut(Throwable throwable);
}
