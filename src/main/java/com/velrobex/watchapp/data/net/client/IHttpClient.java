/*
 * Settings and entry point of an HTTP client: a base URL, an asynchronous request that returns a
 * cancellable RequestTask, timeouts, interceptors and a response cache.
 */
package com.velrobex.watchapp.data.net.client;

import com.velrobex.watchapp.data.net.bean.RequestParams;

import okhttp3.Cache;
import okhttp3.Interceptor;

public interface IHttpClient {
    public void setBaseUrl(String url);
    public RequestTask request(RequestParams params, OnReqeustCallBack cb);
    /**
     * MTHttpClient reads these times as milliseconds.
     */
    public void connectTimeout(long time);
    public void writeTimeout(long time);
    public void readTimeout(long time);
    public void callTimeout(long time);
    public void addInterceptor(Interceptor interceptor);
    public void addNetworkInterceptor(Interceptor interceptor);
    public void cache(Cache cache);
}
