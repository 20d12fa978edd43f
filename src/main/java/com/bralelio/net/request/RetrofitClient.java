/*
 * Configures one shared OkHttpClient.Builder and turns it into Retrofit service proxies that use
 * Gson conversion and RxJava call adapters. The constructor adds logging in debug mode, the static
 * cookie jar and the timeouts; each setter changes only the builder and returns this for chaining.
 * Every build call makes a new OkHttpClient and Retrofit from the builder as it is at that moment,
 * so settings take effect only for builds made afterwards.
 */
package com.bralelio.net.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求 基类
 */
public class RetrofitClient {

    private Retrofit mRetrofit;
    private OkHttpClient.Builder builder;
    /**
     * In seconds: connect gets 30, while read and write get twice that, 60.
     */
    private long defTimeOut = 30;
    private String baseUrl;

    /**
     * Static, so all instances share one store. Keys are the HttpUrl's root (scheme, host and
     * port), so cookies go back to every path on the server that set them. A later response
     * replaces the earlier list for that server.
     */
    private static final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

    private CookieJar cookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
            synchronized (cookieStore) {
                cookieStore.put(httpUrl.resolve("/"), list);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
            synchronized (cookieStore) {
                List<Cookie> cookies = cookieStore.get(httpUrl.resolve("/"));
                // Returns the stored list object itself; when the server has set nothing yet, a
                // new empty list is returned.
                return cookies == null ? new ArrayList<Cookie>() : cookies;
            }
        }
    };

    public RetrofitClient(Context mContext, boolean isDebug) {
        builder = new OkHttpClient.Builder();
        // Logs full request and response bodies. Because it is added before any other interceptor,
        // it sees requests before later interceptors change them, so headers those interceptors
        // add do not appear in the log.
        if(isDebug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            addInterceptor(logging);
        }
        cookieJar(cookieJar);
        // 设置写入超时时间
        writeTimeout(defTimeOut * 2, TimeUnit.SECONDS);
        // 设置连接超时时间
        connectTimeout(defTimeOut, TimeUnit.SECONDS);
        readTimeout(defTimeOut * 2, TimeUnit.SECONDS);
    }

    public RetrofitClient addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        return this;
    }

    public RetrofitClient cookieJar(CookieJar cookieJar) {
        builder.cookieJar(cookieJar);
        return this;
    }

    /**
     * Despite its name, this sets the write timeout, exactly like writeTimeout.
     */
    public RetrofitClient cookieJar(long time, TimeUnit timeUnit) {
        builder.writeTimeout(time, timeUnit);
        return this;
    }

    public RetrofitClient connectTimeout(long time, TimeUnit timeUnit) {
        builder.connectTimeout(time, timeUnit);
        return this;
    }

    public RetrofitClient readTimeout(long time, TimeUnit timeUnit) {
        builder.readTimeout(time, timeUnit);
        return this;
    }

    public RetrofitClient writeTimeout(long time, TimeUnit timeUnit) {
        builder.writeTimeout(time, timeUnit);
        return this;
    }

    public RetrofitClient sslSocketFactory(SSLSocketFactory socketFactory, X509TrustManager trustManager) {
        builder.sslSocketFactory(socketFactory, trustManager);
        return this;
    }

    public RetrofitClient hostnameVerifier(HostnameVerifier hostnameVerifier) {
        builder.hostnameVerifier(hostnameVerifier);
        return this;
    }

    /**
     * Read only by build(Class); build(String, Class) uses its own argument and ignores this
     * field.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * createAsync makes Observable calls run on OkHttp's own threads rather than the subscribing
     * thread.
     */
    public <T> T build(String baseUrl, Class<T> cType) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createAsync())
                // Call.enqueue results (the image uploads) come on the main thread, as on a device
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .client(builder.build())
                .build();
        return mRetrofit.create(cType);
    }

    /**
     * Uses the synchronous adapter, so each call runs on whatever thread subscribes. The stored
     * baseUrl must already be set before this is called.
     */
    public <T> T build(Class<T> cType) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();
        return mRetrofit.create(cType);
    }
}
