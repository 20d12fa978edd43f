package com.music.musicplayer.net;

import h.c0;
import h.i_2;

/**
 * The wrapped call must be a c0, or every method throws ClassCastException.
 */
public final class ResultTaskIml implements RequestTask {
    private i_2 call;

    public ResultTaskIml(i_2 c){
        call = c;
    }

    public static RequestTask wrapTask(i_2 c){
        return new ResultTaskIml(c);
    }

    @Override
    public void cancel() {
        ((c0) call).f.b();
    }

    @Override
    public boolean isCanceled() {
        return ((c0) call).isCanceled();
    }

    @Override
    public boolean isExecuted() {
        c0 realCall = (c0) call;
        // Reads the flag under the call's own lock.
        synchronized (realCall) {
            return realCall.i;
        }
    }
}
