/*
 * Bridges OkHttp's Callback to OnReqeustCallBack. A transport failure becomes onFail with code 0,
 * and an HTTP error status becomes onFail with the status code and message; both are posted
 * through the executor. A successful response goes to convert, which starts on the thread OkHttp
 * calls back on. A null callBack makes every outcome a no-op.
 */
package com.velrobex.watchapp.data.net.client;

import com.velrobex.watchapp.data.net.bean.DefaultException;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public abstract class RequestCallback implements Callback {

    private MainThreadExecutor executor;
    private OnReqeustCallBack callBack;
    private Gson gson;

    public RequestCallback(MainThreadExecutor executor, OnReqeustCallBack cb) {
        this.executor = executor;
        callBack = cb;
        gson = new Gson();
    }

    @Override
    public void onFailure(Call call, IOException e) {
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
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            if (callBack != null) {
                callBack.convert(gson, executor, response);
            }
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onFail(new DefaultException(response.code(), response.message()));
                    }
                }
            });
            // Closed here because this path never reads the body. The posted runnable needs only
            // the code and message, which stay readable after close.
            response.close();
        }
    }
}
