/*
 * Thin front for RetrofitClient that stores a base URL and builds service interfaces from it.
 */
package com.bralelio.net.request;

import android.content.Context;

import okhttp3.Interceptor;

/**
 * 代理 对外
 *
 */
public class RequestClient {

    private RetrofitClient mClient;
    private String baseUrl;

    public RequestClient(Context mContext, boolean isDebug) {
        this.mClient = new RetrofitClient(mContext, isDebug);
    }

    public void addInterceptor(Interceptor interceptor) {
        this.mClient.addInterceptor(interceptor);
    }

    public void baseUrl(String url) {
        this.baseUrl = url;
    }

    /**
     * Uses whatever base URL is stored, so call baseUrl and addInterceptor first; interceptors
     * added after a build apply only to later builds.
     */
    public <T> T build(Class<T> cType) {
        return mClient.build(baseUrl, cType);
    }
}
