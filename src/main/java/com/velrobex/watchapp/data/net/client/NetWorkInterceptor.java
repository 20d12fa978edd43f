package com.velrobex.watchapp.data.net.client;

import android.content.Context;

import com.velrobex.watchapp.data.utils.NetworkUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class NetWorkInterceptor implements Interceptor {

    private WeakReference<Context> weakReference;
    /**
     * In seconds; the offline branch doubles it, so 30 becomes 60.
     */
    private long maxAge = 30L; //max cache time

    public NetWorkInterceptor(Context context) {
        this.weakReference = new WeakReference<>(context);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (NetworkUtils.isAvailable(weakReference.get())) {//interceptor使用缓存策略
            Response response = chain.proceed(request);
            Response.Builder builder = response.newBuilder();
            builder.removeHeader("Pragma");
            builder.removeHeader("Cache-Control");
            builder.header("Cache-Control", "public, max-age=" + maxAge);
            return builder.build();
        }

        // no network: repeat the request with the fixed cache control
        request = request.newBuilder()
                .cacheControl(CacheControl.FORCE_CACHE)
                .build();

        Response response = chain.proceed(request);
        Response.Builder builder = response.newBuilder();
        builder.header("Cache-Control", "public, max-age=" + maxAge*2);
        builder.removeHeader("Pragma");
        return builder.build();
    }

    public NetWorkInterceptor() {
    }
}
