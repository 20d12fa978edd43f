package com.music.musicplayer.net;

import android.content.Context;

import com.music.musicplayer.util.NetworkUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Holds the context weakly so the interceptor does not keep it alive.
 */
public class NetWorkInterceptor implements Interceptor{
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
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Online, the network response is reused with a fixed header; offline, the request is
        // rebuilt to be served from the cache, and only that one is sent on.
        Context context = weakReference == null ? null : weakReference.get();
        if (context == null || NetworkUtils.isAvailable(context)){
            Response response = chain.proceed(request);
            Response.Builder builder = response.newBuilder();
            builder.removeHeader("Pragma");
            builder.removeHeader("Cache-Control");
            builder.header("Cache-Control", "public, max-age="+maxAge);
            return builder.build();
        }

        // Offline: force the request to be served from the cache
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        Request cacheRequest = requestBuilder.build();
        Response fResponse = chain.proceed(cacheRequest);
        Response.Builder builder = fResponse.newBuilder();
        builder.header("Cache-Control", "public, max-age="+(maxAge*2));
        builder.removeHeader("Pragma");
        return builder.build();
    }
}
