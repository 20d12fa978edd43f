package com.velrobex.watchapp.data.net.client;

import android.net.Uri;
import android.text.TextUtils;

import com.velrobex.watchapp.data.net.api.HTTPMethod;
import com.velrobex.watchapp.data.net.bean.RequestParams;

import h.a0;
import h.c0;
import h.d0;
import h.e0;
import h.g_2;
import h.i_2;
import h.k0.b;
import h.o;
import h.p;
import h.w;
import h.x;
import h.y;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Keeps one mutable builder and rebuilds the client from it on each request.
 */
public class MTHttpClient implements IHttpClient {

    private String baseUrl;
    private a0 okHttpClient;
    private MainThreadExecutor executor = new MainThreadExecutor();
    private a0.b builder;
    private int mTimeOut = 30;
    /**
     * Static, so all clients share it. It is keyed by exact URL, and each save replaces that URL's
     * list.
     */
    private static final HashMap<w, List<o>> cookieStore = new HashMap<>();

    /**
     * All four timeouts start at mTimeOut (30) seconds. The setters below replace them using
     * milliseconds.
     */
    public MTHttpClient(boolean isDebug) {
        builder = new a0.b();
        if (isDebug) {
            b httpLoggingInterceptor = new b();
            httpLoggingInterceptor.d(4);
            builder.a(httpLoggingInterceptor);
        }
        builder.f(mTimeOut, TimeUnit.SECONDS);
        builder.c(mTimeOut, TimeUnit.SECONDS);
        builder.e(mTimeOut, TimeUnit.SECONDS);
        builder.b(mTimeOut, TimeUnit.SECONDS);
        // retry on connection failure
        builder.s_2 = true;
        // cookies are kept in memory per URL
        builder.d(new p() {
            @Override
            public void saveFromResponse(w httpUrl, List<o> list) {
                cookieStore.put(httpUrl, list);
            }

            @Override
            public List<o> loadForRequest(w url) {
                List<o> cookies = cookieStore.get(url);
                return cookies != null ? cookies : new ArrayList<o>();
            }
        });

    }

    @Override
    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    @Override
    public RequestTask request(RequestParams params, OnReqeustCallBack cb) {
        // Rebuilt every time so that timeout, interceptor and cache changes made since the last
        // request are used.
        okHttpClient = new a0(builder);
        i_2 call = okHttpClient.a(creatRequest(params));
        ((c0) call).a(new RequestCallback(executor, cb) {});
        return ResultTaskIml.wrapTask(call);
    }

    @Override
    public void connectTimeout(long time) {
        builder.c(time, TimeUnit.MILLISECONDS);
    }

    @Override
    public void writeTimeout(long time) {
        builder.f(time, TimeUnit.MILLISECONDS);
    }

    @Override
    public void readTimeout(long time) {
        builder.e(time, TimeUnit.MILLISECONDS);
    }

    @Override
    public void callTimeout(long time) {
        builder.b(time, TimeUnit.MILLISECONDS);
    }

    @Override
    public void addInterceptor(x interceptor) {
        builder.a(interceptor);
    }

    @Override
    public void addNetworkInterceptor(x interceptor) {
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        builder.e.add(interceptor);
    }

    @Override
    public void cache(g_2 cache) {
        // Replaces any earlier cache and takes effect from the next request.
        builder.i = cache;
    }

    /**
     * If the method is neither GET nor POST, the builder is finished with neither branch applied.
     */
    private d0 creatRequest(RequestParams params) {
        d0 r = null;
        d0.a builder = new d0.a();
        builder = addHeader(builder, params.getHeaders());
        if (HTTPMethod.GET == params.getMethod()) {
            String url = formPathSegment(baseUrl, params.getUrl());
            // A non-empty body on GET becomes an extra path segment and params are then ignored,
            // e.g. "/watch/list" with body "7" gives "/watch/list/7".
            if (!TextUtils.isEmpty(params.getBody())) {
                String tmp = url;
                if (!tmp.endsWith("/")) {
                    tmp = tmp + "/";
                }
                url = tmp + params.getBody();
            } else {
                // Otherwise params go into the query string, each encoded by Uri.Builder.
                url = paseGetUrl(url, params.getParams());
            }
            builder.h(url);
            builder.c();
        }
        // For POST, a body comes first, then params, then an empty text/plain body.
        if (HTTPMethod.POST == params.getMethod()) {
            builder.h(formPathSegment(baseUrl, params.getUrl()));
            builder.f(HTTPMethod.POST.toString(), paseRequestData(params));
        }
        r = builder.a();
        return r;
    }

    private d0.a addHeader(d0.a builder, Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            Iterator<String> keys = headers.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = headers.get(key);
                builder.c.a(key, value);
            }
        }
        return builder;
    }

    /**
     * Plain concatenation with no slash added, e.g. HOST + "/watch/list". An empty base leaves url
     * unchanged.
     */
    private String formPathSegment(String basePath, String url) {
        return TextUtils.isEmpty(basePath) ? url : basePath + url;
    }

    private e0 paseRequestData(RequestParams params) {
        e0 body = null;
        String contentType = params.getContentType();
        String content = params.getBody();
        Map<String, String> map = params.getParams();
        // A non-null body takes precedence over params.
        if (content != null) {
            body = postJson(contentType, content);
        } else if (map != null && map.size() > 0) {
            body = postParams(contentType, map);
        } else {
            body = postNone();
        }
        return body;
    }

    private e0 postNone() {
        return e0.create(y.c("text/plain"), "");
    }

    private e0 postParams(String contentType, Map<String, String> map) {
        String content = paseParams(map);
        return e0.create(y.c(contentType), content);
    }

    /**
     * The content is sent as is. Only the content type gets a JSON default.
     */
    private e0 postJson(String contentType, String content) {
        if (TextUtils.isEmpty(contentType)) {
            contentType = "application/json";
        }
        return e0.create(y.c(contentType), content);
    }

    /**
     * Joins key=value pairs with & in map iteration order, e.g. {a=1, b=2} gives "a=1&b=2".
     */
    private String paseParams(Map<String, String> map) {
        if (map == null || map.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key);
            sb.append("=");
            sb.append(map.get(key));
        }
        return sb.toString();
    }

    private String paseGetUrl(String url, Map<String, String> map) {
        if (map == null || map.size() == 0) return url;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            builder.appendQueryParameter(key, map.get(key));
        }
        return builder.build().toString();
    }
}
