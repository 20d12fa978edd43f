package com.velrobex.watchapp.data.net.client;

import com.velrobex.watchapp.data.net.bean.RequestParams;

import h.g_2;
import h.x;

/**
 * Timeouts are in milliseconds, and settings apply from the next request call on.
 */
public interface IHttpClient {
    public void setBaseUrl(String url);
    public RequestTask request(RequestParams params, OnReqeustCallBack cb);
    public void connectTimeout(long time);
    public void writeTimeout(long time);
    public void readTimeout(long time);
    public void callTimeout(long time);
    public void addInterceptor(x interceptor);
    public void addNetworkInterceptor(x interceptor);
    public void cache(g_2 cache);
}
