/*
 * Adapts an OkHttp Call to RequestTask and passes every query and cancel straight to the wrapped
 * Call.
 */
package com.velrobex.watchapp.data.net.client;

import okhttp3.Call;

final public class ResultTaskIml implements RequestTask {

    private Call call;

    public ResultTaskIml(Call call) {
        this.call = call;
    }

    public static RequestTask wrapTask(Call call) {
        return new ResultTaskIml(call);
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public void cancel() {
        // Cancelling an enqueued OkHttp call makes it fail, which reaches
        // RequestCallback.onFailure.
        call.cancel();
    }
}
