/*
 * Reports an outgoing entry's result: done with its XOR check value, timeout, failure with a
 * status, or progress in bytes.
 */
package com.android.mt.watch.spp.io;

import com.android.mt.watch.spp.model.RfmOutEnty;

public interface OnRfmWriterCallBack {
	abstract void onWrited(RfmOutEnty enty, int verificat);
	abstract void onTimeOut(RfmOutEnty enty);
	abstract void onFail(int status, Throwable throwable);
	abstract void onProgess(long totalLength, long sentLength, long transSpeed);
}
