package com.bralelio.net.request;

/**
 * A started request, which the caller may cancel.
 */
public interface RequestTask {

    void cancel();

    boolean isCanceled();

    boolean isExecuted();
}
