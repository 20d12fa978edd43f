package com.alvivik.wear.core;

/**
 * Handle of one request or transfer in flight.
 */
public interface LeCall {

	void cancel();
}
