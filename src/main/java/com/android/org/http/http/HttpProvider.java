package com.android.org.http.http;

import com.android.org.http.retrofit.BaseInterceptor;

import h.a0;
import h.g_2;
import h.j0.e_2;
import h.k0.b;
import h.o;
import h.p;
import h.w;
import h.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * BaseInterceptor is registered first, ahead of any interceptor added later.
 */
public class HttpProvider {
    /**
     * In seconds. creat applies it to all four timeouts.
     */
    private int mTimeOut = 30;
    private a0.b builder = new a0.b();

    public HttpProvider() {
        b logging = new b();
        logging.d = 4;
        builder.a(new BaseInterceptor());
        builder.a(logging);
    }

    public HttpProvider addInterceptor(x interceptor) {
        builder.a(interceptor);
        return this;
    }

    public HttpProvider addNetworkInterceptor(x interceptor) {
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        builder.f.add(interceptor);
        return this;
    }

    public HttpProvider cache(g_2 cache) {
        builder.j = cache;
        builder.k = null;
        return this;
    }

    /**
     * Static, so every provider and client shares these in-memory cookies, keyed by exact URL.
     */
    private static final HashMap<w, List<o>> cookieStore = new HashMap<>();

    private a0 okHttpClient;

    /**
     * Each call builds a new client from the same builder and replaces okHttpClient.
     */
    public a0 creat() {

        builder.A = e_2.c("timeout", mTimeOut, TimeUnit.SECONDS);
        builder.y = e_2.c("timeout", mTimeOut, TimeUnit.SECONDS);
        builder.z = e_2.c("timeout", mTimeOut, TimeUnit.SECONDS);
        builder.x = e_2.c("timeout", mTimeOut, TimeUnit.SECONDS);
        builder.w = true;
        builder.i = new p() {

            @Override
            public void saveFromResponse(w url, List<o> cookies) {
                // Replaces the earlier cookies for this URL rather than merging.
                synchronized (cookieStore) {
                    cookieStore.put(url, cookies);
                }
            }

            @Override
            public List<o> loadForRequest(w url) {
                List<o> cookies;
                synchronized (cookieStore) {
                    cookies = cookieStore.get(url);
                }
                // Never null; an unseen URL gets an empty list.
                return cookies != null ? cookies : new ArrayList<o>();
            }
        };
        okHttpClient = new a0(builder);
        return okHttpClient;
    }
}
