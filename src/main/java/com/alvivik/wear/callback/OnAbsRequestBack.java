/*
 * Implements every OnLeRequestCallBack method as a no-op, so a subclass overrides only the events
 * it needs.
 */
package com.alvivik.wear.callback;

public abstract class OnAbsRequestBack<T> implements OnLeRequestCallBack<T> {

	@Override
	public void onLeFailure(int code, String message) {
		
	}

	@Override
	public void onLeResponse(T t) {
		
	}

	@Override
	public void onLeProgress(long currentbytes, long totalBytes,
			long percentage) {
		
	}

	@Override
	public void onRequestState(int stateCode) {
		
	}


}
