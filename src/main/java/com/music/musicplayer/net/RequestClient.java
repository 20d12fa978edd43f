package com.music.musicplayer.net;

import android.text.TextUtils;

import h.a0;
import h.c0;
import h.d0;
import h.g_2;
import h.i_2;
import h.k0.b;
import h.o;
import h.p;
import h.w;
import h.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RequestClient {
    /**
     * Static, so every RequestClient shares these cookies; each save replaces the list for that
     * url key.
     */
    private static final HashMap<w, List<o>> cookieStore = new HashMap<>();
    private a0 okHttpClient;
    private MainThreadExecutor executor = new MainThreadExecutor();
    private String baseUrl;
    private int mTimeOut = 30;
    private a0.b builder;

    public RequestClient(boolean logable){
        builder = new a0.b();
        if (logable){
            b logInterceptor = new b();
            logInterceptor.d(4);
            builder.a(logInterceptor);
        }
        // All four timeouts start at 30 seconds, while the setters below take milliseconds.
        builder.f(mTimeOut, TimeUnit.SECONDS);
        builder.c(mTimeOut, TimeUnit.SECONDS);
        builder.e(mTimeOut, TimeUnit.SECONDS);
        builder.b(mTimeOut, TimeUnit.SECONDS);
        builder.s_2 = true;
        builder.d(new p(){
            @Override
            public void saveFromResponse(w url, List<o> cookies) {
                cookieStore.put(url, cookies);
            }

            @Override
            public List<o> loadForRequest(w url) {
                List<o> cookies = cookieStore.get(url);
                return cookies == null ? new ArrayList<o>() : cookies;
            }
        });
    }

    /**
     * The url is baseUrl + url + body, so "A", "/b", "?c" give "A/b?c"; headers and params are not
     * read here.
     */
    private d0 pase(RequestParams params){
        String url;
        // A null or empty baseUrl leaves params.getUrl() used as it is.
        if (!TextUtils.isEmpty(baseUrl)){
            url = baseUrl + params.getUrl();
        }else{
            url = params.getUrl();
        }

        d0.a requestBuilder = new d0.a();

        // The body is appended to the url text, so it acts as part of the url, not a request body.
        StringBuilder stringBuilder = new StringBuilder(url).append(TextUtils.isEmpty(params.getBody()) ? "" : params.getBody());
        requestBuilder.h(stringBuilder.toString());

        requestBuilder.c.a("User-Agent", "okHttp/3.14.9");
        requestBuilder.c();
        return requestBuilder.a();
    }

    public void cache(g_2 cache){
        builder.i = cache;
    }

    public void addNetworkInterceptor(x interceptor){
        // Null is rejected here, while addInterceptor passes its argument on unchecked.
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        builder.e.add(interceptor);
    }
    public void addInterceptor(x interceptor){
        builder.a(interceptor);
    }

    public void connectTimeout(long timeout){
        builder.c(timeout, TimeUnit.MILLISECONDS);
    }

    public void writeTimeout(long timeout){
        builder.f(timeout, TimeUnit.MILLISECONDS);
    }

    public void readTimeout(long timeout){
        builder.e(timeout, TimeUnit.MILLISECONDS);
    }

    public void callTimeout(long timeout){
        builder.b(timeout, TimeUnit.MILLISECONDS);
    }

    public RequestTask request(RequestParams params, OnMusicCallBack callBack){
        // A new client is built from the builder on every call, so cache, interceptor and timeout
        // changes apply to the next request.
        okHttpClient = new a0(builder);
        i_2 task = okHttpClient.a(pase(params));
        ((c0) task).a(new ReqCallback(executor, callBack){});
        return ResultTaskIml.wrapTask(task);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
