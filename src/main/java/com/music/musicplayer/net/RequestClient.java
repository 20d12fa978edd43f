/*
 * Wraps an OkHttpClient.Builder: the constructor sets 30-second timeouts, connection retry,
 * optional body logging and a cookie jar shared by all instances, and the methods below add a
 * cache, interceptors or new timeouts. request builds a client from the builder as it stands,
 * turns RequestParams into a Request and enqueues it with a ReqCallback. Settings changed after a
 * request affect only later requests.
 */
package com.music.musicplayer.net;

import android.text.TextUtils;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RequestClient {
    /**
     * Static, so cookies saved by any RequestClient are offered to requests from every instance;
     * keyed by full URL, a later response from the same URL replaces that URL's whole list.
     */
    private static final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();
    private OkHttpClient okHttpClient;
    private MainThreadExecutor executor = new MainThreadExecutor();
    private String baseUrl;
    /**
     * Seconds, used only by the constructor; the timeout setters below take milliseconds instead.
     */
    private int mTimeOut = 30;
    private OkHttpClient.Builder builder;

    public RequestClient(boolean logable){
        builder = new OkHttpClient.Builder();
        if (logable){
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logInterceptor);
        }
        builder.writeTimeout(mTimeOut, TimeUnit.SECONDS);
        builder.connectTimeout(mTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(mTimeOut, TimeUnit.SECONDS);
        // callTimeout caps the whole call, retries and redirects included, at the same 30 seconds.
        builder.callTimeout(mTimeOut, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.cookieJar(new CookieJar(){
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                synchronized (cookieStore) {
                    cookieStore.put(url, cookies);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                // Scans every stored list and keeps each cookie whose domain, path and secure
                // rules match the URL, across all saved URLs.
                List<Cookie> cookies = new ArrayList<Cookie>();
                synchronized (cookieStore) {
                    for (List<Cookie> stored : cookieStore.values()) {
                        for (Cookie cookie : stored) {
                            if (cookie.matches(url)) {
                                cookies.add(cookie);
                            }
                        }
                    }
                }
                return cookies;
            }
        });
    }

    /**
     * Builds the URL by plain concatenation of base, url and body: baseUrl "H", url "/list" and
     * body "?n=1" give "H/list?n=1". The request is then built as a GET; a malformed result makes
     * Request.Builder.url throw IllegalArgumentException.
     */
    private Request pase(RequestParams params){
        String url;
        if (!TextUtils.isEmpty(baseUrl)){
            url = baseUrl + params.getUrl();
        }else{
            url = params.getUrl();
        }

        Request.Builder requestBuilder = new Request.Builder();

        StringBuilder stringBuilder = new StringBuilder(url).append(TextUtils.isEmpty(params.getBody()) ? "" : params.getBody());
        requestBuilder.url(stringBuilder.toString());

        // Every request gets this fixed User-Agent value.
        requestBuilder.addHeader("User-Agent", "okHttp/3.14.9");
        requestBuilder.get();
        return requestBuilder.build();
    }

    public void cache(Cache cache){
        builder.cache(cache);
    }

    public void addNetworkInterceptor(Interceptor interceptor){
        // Null is rejected here; OkHttp's builder rejects it for addInterceptor as well.
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        builder.addNetworkInterceptor(interceptor);
    }
    public void addInterceptor(Interceptor interceptor){
        builder.addInterceptor(interceptor);
    }

    /**
     * These take milliseconds, unlike the constructor's seconds: 5000 means five seconds.
     */
    public void connectTimeout(long timeout){
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
    }

    public void writeTimeout(long timeout){
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
    }

    public void readTimeout(long timeout){
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
    }

    public void callTimeout(long timeout){
        builder.callTimeout(timeout, TimeUnit.MILLISECONDS);
    }

    public RequestTask request(RequestParams params, OnMusicCallBack callBack){
        // Rebuilding on each call picks up any cache, interceptor or timeout set since the
        // previous request.
        okHttpClient = builder.build();
        Call task = okHttpClient.newCall(pase(params));
        // The empty braces make an anonymous subclass, needed because ReqCallback is abstract.
        task.enqueue(new ReqCallback(executor, callBack){});
        return ResultTaskIml.wrapTask(task);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
