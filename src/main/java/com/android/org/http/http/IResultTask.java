/*
 * Handle to an issued request that can be cancelled and queried for its executed or cancelled
 * state.
 */
package com.android.org.http.http;

public interface IResultTask {
    void cancel();

    boolean isExecuted();

    boolean isCanceled();
}
