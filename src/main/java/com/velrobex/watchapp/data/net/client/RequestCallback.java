package com.velrobex.watchapp.data.net.client;

import com.velrobex.watchapp.data.net.bean.DefaultException;

import f.d.b.i_2;

import h.f0;
import h.j_2;

import java.io.IOException;

/**
 * Passes call results to OnReqeustCallBack. If the callback is null, results are dropped.
 */
public abstract class RequestCallback implements j_2 {

    private MainThreadExecutor executor;
    private OnReqeustCallBack callBack;
    private i_2 gson;

    public RequestCallback(MainThreadExecutor executor, OnReqeustCallBack cb) {
        this.executor = executor;
        callBack = cb;
        gson = new i_2();
    }

    /**
     * Failures report code 0 with the exception message, delivered through executor.
     */
    @Override
    public void onFailure(h.i_2 call, IOException e) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFail(new DefaultException(0, e.getMessage()));
                }
            }
        });
    }

    @Override
    public void onResponse(h.i_2 call, f0 response) throws IOException {
        // Successful responses go to convert, which decides where onSuccess runs.
        if (response.i()) {
            if (callBack != null) {
                callBack.convert(gson, executor, response);
            }
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onFail(new DefaultException(response.g, response.h_4));
                    }
                }
            });
        }
    }
}
