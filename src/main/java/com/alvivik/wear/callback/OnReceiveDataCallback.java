package com.alvivik.wear.callback;

/**
 * Every packet that arrives from the watch, replies and pushed data alike.
 */
public interface OnReceiveDataCallback<T> {

    void onReceiveData(T data);
}
