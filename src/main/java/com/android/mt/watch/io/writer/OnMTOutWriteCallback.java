/*
 * Callbacks the byte buffer makes back into a write task: failure, chunk written, and inherited
 * progress.
 */
package com.android.mt.watch.io.writer;

import com.android.mt.watch.io.callback.OnProgressCallBack;

/*
 * task write callback
 *
 * */
public interface OnMTOutWriteCallback extends OnProgressCallBack {
    void onFail(byte[] data, Throwable throwable);
    void onWrite(byte[] data, int current);
}
