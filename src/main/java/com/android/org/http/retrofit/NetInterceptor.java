/*
 * OkHttp interceptor that rewrites caching headers on responses, choosing by
 * NetworkUtils.isAvailable on the weakly held Context. With a network it returns the first
 * response with a 30-second public max-age; without one it closes that response, sends the request
 * again with a Cache-Control taken from CacheControl.a, and marks the result with twice that age.
 */
package com.android.org.http.retrofit;

import android.content.Context;

import com.android.org.http.utils.NetworkUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class NetInterceptor implements Interceptor {
    /**
     * With the no-argument constructor this stays empty, so isAvailable receives null; a weak
     * reference also lets the Context be collected, after which get() returns null too.
     */
    private WeakReference<Context> weakReference = new WeakReference<>(null);
    /**
     * Seconds, as max-age counts them: 30 online and 60 (30 × 2) offline.
     */
    private long maxAge = 30;

    public NetInterceptor(Context context) {
        weakReference = new WeakReference<>(context);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = ((RealInterceptorChain) chain).e;
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Response response = realChain.proceed(request);
        if (NetworkUtils.isAvailable(weakReference.get())) {
            Response.Builder builder = new Response.Builder(response);
            builder.f_4.e("Pragma");
            builder.f_4.e("Cache-Control");
            builder.d("Cache-Control", "public, max-age=" + maxAge);
            return builder.build();
        } else {
            // No network: resend with the cache control header and keep the response cached longer
            Request.Builder requestBuilder = new Request.Builder(request);
            String cacheControl = CacheControl.a.toString();
            if (cacheControl.isEmpty()) {
                requestBuilder.c.e("Cache-Control");
            } else {
                requestBuilder.header("Cache-Control", cacheControl);
            }
            // The first response is dropped in this branch, so it is closed before proceeding
            // again to release its body.
            response.close();
            Response response1 = realChain.proceed(requestBuilder.build(), realChain.b, realChain.c);
            Response.Builder builder1 = new Response.Builder(response1);
            builder1.d("Cache-Control", "public, max-age=" + maxAge * 2);
            builder1.f_4.e("Pragma");
            return builder1.build();
        }
    }

    public NetInterceptor() {}
}
