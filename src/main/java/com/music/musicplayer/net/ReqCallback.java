/*
 * Bridges OkHttp's Callback to an OnMusicCallBack: network failures and non-2xx responses become
 * onFail calls posted to the executor, while successful responses go to convert for parsing. With
 * a null OnMusicCallBack, responses are still closed but nothing is reported.
 */
package com.music.musicplayer.net;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public abstract class ReqCallback implements Callback {
    private Gson gson;
    private MainThreadExecutor executor;
    private OnMusicCallBack callBack;

    public ReqCallback(MainThreadExecutor e, OnMusicCallBack c){
        executor = e;
        callBack = c;
        gson = new Gson();
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    // IO failures carry code 0, the same code convert uses for parse errors.
                    callBack.onFail(new DefaultException(0, e.getMessage()));
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // isSuccessful means a status from 200 to 299; anything else, redirects left unfollowed
        // included, goes to onFail.
        if (response.isSuccessful()){
            if (callBack != null) {
                callBack.convert(gson, executor, response);
            } else {
                response.close();
            }
        }else{
            // Closed before the runnable runs; afterwards only code and message are read, and both
            // are stored on the Response itself.
            response.close();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onFail(new DefaultException(response.code(), response.message()));
                    }
                }
            });

        }
    }
}
