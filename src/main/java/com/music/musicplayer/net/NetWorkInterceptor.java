package com.music.musicplayer.net;

import android.content.Context;

import com.music.musicplayer.util.NetworkUtils;

import h.d0;
import h.f0;
import h.h_2;
import h.j0.h.f_2;
import h.x;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Holds the context weakly so the interceptor does not keep it alive.
 */
public class NetWorkInterceptor implements x{
    private WeakReference<Context> weakReference;
    /**
     * In seconds: online responses get max-age 30, offline ones 60.
     */
    private long maxAge = 30;

    public NetWorkInterceptor(Context context){
        weakReference = new WeakReference<>(context);
    }

    public NetWorkInterceptor(){

    }
    @Override
    public f0 intercept(x.a chain) throws IOException {
        f_2 realChain = (f_2) chain;
        d0 request = realChain.e;
        f0 response = realChain.a(request);
        // Online, the network response is reused with a fixed header; offline, the request is
        // rebuilt and run again below.
        if (NetworkUtils.isAvailable(weakReference.get())){
            f0.a builder = new f0.a(response);
            builder.f_4.e("Pragma");
            builder.f_4.e("Cache-Control");
            builder.d("Cache-Control", "public, max-age="+maxAge);
            return builder.a();
        }

        // Offline: force the request to be served from the cache
        d0.a requestBuilder = new d0.a(request);
        requestBuilder.b(h_2.a);
        d0 r2 = requestBuilder.a();
        // The first response is dropped, and the rebuilt request goes through the rest of the
        // chain again.
        f0 fResponse = realChain.b(r2, realChain.b, realChain.c);
        f0.a builder = new f0.a(fResponse);
        builder.d("Cache-Control", "public, max-age="+(maxAge*2));
        builder.f_4.e("Pragma");
        return builder.a();
    }
}
