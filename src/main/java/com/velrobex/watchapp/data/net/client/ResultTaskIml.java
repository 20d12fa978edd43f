package com.velrobex.watchapp.data.net.client;

import h.c0;
import h.i_2;

/**
 * Assumes every wrapped call is a c0. Any other type throws ClassCastException.
 */
final public class ResultTaskIml implements RequestTask {

    private i_2 call;

    public ResultTaskIml(i_2 call) {
        this.call = call;
    }

    public static RequestTask wrapTask(i_2 call) {
        return new ResultTaskIml(call);
    }

    @Override
    public boolean isExecuted() {
        boolean executed;
        c0 realCall = (c0) call;
        // Reads the flag under the call's own lock.
        synchronized (realCall) {
            executed = realCall.i;
        }
        return executed;
    }

    @Override
    public boolean isCanceled() {
        return ((c0) call).isCanceled();
    }

    @Override
    public void cancel() {
        ((c0) call).f.b();
    }
}
