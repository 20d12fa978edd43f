package com.alvivik.wear.callback;

/**
 * Result of one request to the watch: its reply, a failure code (13 send fail, 14 cancel, 16
 * timeout), the transfer progress and link state changes.
 */
public interface OnLeRequestCallBack<T> {

	void onLeResponse(T t);

	void onLeFailure(int code, String message);

	void onLeProgress(long currentbytes, long totalBytes, long percentage);

	void onRequestState(int stateCode);
}
