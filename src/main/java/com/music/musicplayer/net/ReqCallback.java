package com.music.musicplayer.net;

import f.d.b.i_2;

import h.f0;
import h.j_2;

import java.io.IOException;

/**
 * Declares no abstract methods; RequestClient creates it as an empty anonymous subclass.
 */
public abstract class ReqCallback implements j_2 {
    private i_2 gson;
    private MainThreadExecutor executor;
    private OnMusicCallBack callBack;

    public ReqCallback(MainThreadExecutor e, OnMusicCallBack c){
        executor = e;
        callBack = c;
        gson = new i_2();
    }

    @Override
    public void onFailure(h.i_2 call, final IOException e) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    // Transport failures report code 0, while HTTP errors below report the
                    // response status.
                    callBack.onFail(new DefaultException(0, e.getMessage()));
                }
            }
        });
    }

    @Override
    public void onResponse(h.i_2 call, final f0 response) throws IOException {
        // convert runs on this callback thread, and only delivery is posted to the executor; a
        // null callBack drops the result.
        if (response.i()){
            if (callBack != null) {
                callBack.convert(gson, executor, response);
            }
        }else{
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
