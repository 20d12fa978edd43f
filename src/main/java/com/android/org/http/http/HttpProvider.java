/*
 * Configures an OkHttp client. The constructor adds BaseInterceptor and a logging interceptor,
 * chainable methods add further interceptors or a cache, and creat applies a 30-second timeout and
 * a cookie jar before building the client. Cookies live in a static map shared by every client
 * that any HttpProvider creates, so they last for the life of the process.
 */
package com.android.org.http.http;

import com.android.org.http.retrofit.BaseInterceptor;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HttpProvider {
    private int mTimeOut = 30;
    private OkHttpClient.Builder builder = new OkHttpClient.Builder();

    public HttpProvider() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.d = 4;
        // Application interceptors run in the order they are added, so BaseInterceptor sees each
        // request before the logger and before any interceptor added through addInterceptor.
        builder.addInterceptor(new BaseInterceptor());
        builder.addInterceptor(logging);
    }

    public HttpProvider addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        return this;
    }

    public HttpProvider addNetworkInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        builder.f.add(interceptor);
        return this;
    }

    public HttpProvider cache(Cache cache) {
        builder.j = cache;
        builder.k = null;
        return this;
    }

    /**
     * Keyed by the full HttpUrl, so saved cookies come back only for a request to that exact URL.
     * Each save replaces the list stored for its URL.
     */
    private static final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

    private OkHttpClient okHttpClient;

    public OkHttpClient creat() {

        // checkDuration validates the 30 seconds and converts them to milliseconds. The same value
        // is written to four builder settings.
        builder.A = Util.checkDuration("timeout", mTimeOut, TimeUnit.SECONDS);
        builder.y = Util.checkDuration("timeout", mTimeOut, TimeUnit.SECONDS);
        builder.z = Util.checkDuration("timeout", mTimeOut, TimeUnit.SECONDS);
        builder.x = Util.checkDuration("timeout", mTimeOut, TimeUnit.SECONDS);
        builder.w = true;
        builder.i = new CookieJar() {

            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                synchronized (cookieStore) {
                    cookieStore.put(url, cookies);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies;
                synchronized (cookieStore) {
                    cookies = cookieStore.get(url);
                }
                // Unseen URLs get an empty list rather than null.
                return cookies != null ? cookies : new ArrayList<Cookie>();
            }
        };
        // Each call builds a new client from the same builder and replaces okHttpClient.
        okHttpClient = new OkHttpClient(builder);
        return okHttpClient;
    }
}
