/*
 * Receives each chunk of incoming bytes, or a failure status with its cause.
 */
package com.android.mt.watch.spp.io;

public interface OnRfmReceiveCallBack {
	abstract void onReveive(byte[] datas);
	abstract void onReveiveFail(int status, Throwable throwable);
}
