/*
 * Generic reply to a watch request: a success flag, a numeric code, a typed body and the Throwable
 * on failure, all set by whoever builds the reply.
 */
package com.android.mt.watch.model;

import java.io.Serializable;

/**
 * 应答数据
 */
public class MTResphonse<T> implements Serializable {

    private boolean isSuccessful;
    private int code;
    /**
     * Serializing the response also serializes body, so T needs to be Serializable whenever this
     * object is written.
     */
    private T body;
    private Throwable error;

    public T getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }
}
