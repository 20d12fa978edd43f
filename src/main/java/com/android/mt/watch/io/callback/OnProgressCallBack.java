/*
 * Receives progress as a total, a current length and a count.
 */
package com.android.mt.watch.io.callback;

public interface OnProgressCallBack {

    void onProgress(long total, long curLen, int cot);
}
