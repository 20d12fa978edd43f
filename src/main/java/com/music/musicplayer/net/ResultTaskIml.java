/*
 * Each method forwards straight to the wrapped Call; wrapTask is the factory RequestClient uses
 * right after enqueueing.
 */
package com.music.musicplayer.net;

import okhttp3.Call;

/**
 * RequestTask over one OkHttp call.
 */
public final class ResultTaskIml implements RequestTask {
    private Call call;

    public ResultTaskIml(Call c){
        call = c;
    }

    public static RequestTask wrapTask(Call c){
        return new ResultTaskIml(c);
    }

    @Override
    public void cancel() {
        // Cancelling an enqueued call makes OkHttp report onFailure, which ReqCallback turns into
        // onFail.
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }
}
