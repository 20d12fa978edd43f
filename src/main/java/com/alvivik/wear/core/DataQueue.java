package com.alvivik.wear.core;

import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.callback.OnWaitTimeoutCallback;

/**
 * Requests waiting for their reply, keyed by the sender's id.
 */
public abstract class DataQueue<T> {

    public abstract long offer(T data, OnWaitTimeoutCallback onWaitCallback, OnLeRequestCallBack onLeRequestCallBack);

    public abstract long offer(long key, T data, OnWaitTimeoutCallback onWaitCallback, OnLeRequestCallBack onLeRequestCallBack);

    public abstract long offer(long key, boolean isTimeOut, long timeOut, T data, OnWaitTimeoutCallback onWaitCallback, OnLeRequestCallBack onLeRequestCallBack);

    public abstract void compareAndTake(T data);

    public abstract void remove(long key);
}
