/*
 * Request builder and sender in one. It extends RequestParams, so the caller sets the URL,
 * headers, params and body on this object; get or post then sets the method and passes the object
 * itself to the IHttpClient. setUrl clears every other field, so it must come before the other
 * setters.
 */
package com.velrobex.watchapp.data.net.client;

import android.content.Context;

import com.velrobex.watchapp.data.net.api.HTTPMethod;
import com.velrobex.watchapp.data.net.bean.RequestParams;

import okhttp3.Cache;

import java.io.File;
import java.util.HashMap;

public final class Request extends RequestParams {

    /**
     * 100 MiB, that is 104,857,600 bytes, of disk cache.
     */
    private static final long MAX_CACHE = 100 * 1024 * 1024;
    private IHttpClient httpClient;

    private Request(IHttpClient client) {
        httpClient = client;
        // Falls back to a client without body logging when none is given.
        if (httpClient == null) {
            httpClient = new MTHttpClient(false);
        }
    }

    public static Request creatRequest(Context context) {
        File cacheDirectory = new File(context.getCacheDir(), "cachestore");
        Cache cache = new Cache(cacheDirectory, MAX_CACHE);
        IHttpClient client = new MTHttpClient(true);
        client.cache(cache);
        // The same interceptor class goes in at both levels. As a network interceptor it rewrites
        // headers before the cache stores a response; as an application interceptor it can force a
        // cached answer when offline.
        client.addNetworkInterceptor(new NetWorkInterceptor(context));
        client.addInterceptor(new NetWorkInterceptor(context));
        return new Request(client);
    }

    public static Request creatRequest() {
        // No cache, no interceptors and no body logging.
        return new Request(new MTHttpClient(false));
    }

    private RequestTask request(OnReqeustCallBack cb) {
        return httpClient.request(this, cb);
    }

    public RequestTask get(OnReqeustCallBack cb) {
        setMethod(HTTPMethod.GET);
        return request(cb);
    }

    public RequestTask post(OnReqeustCallBack cb) {
        setMethod(HTTPMethod.POST);
        return request(cb);
    }

    public void setBaseUrl(String baseUrl) {
        httpClient.setBaseUrl(baseUrl);
    }

    @Override
    public void setUrl(String url) {
        // The method is also cleared, so get or post must follow to set it again.
        super.setUrl(url);
        setContentType(null);
        setMethod(null);
        setHeaders(new HashMap<>());
        setParams(new HashMap<>());
        setBody(null);
    }
}
