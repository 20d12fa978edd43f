/*
 * Turns RequestParams into OkHttp requests and runs them asynchronously. All settings go into one
 * OkHttpClient.Builder. request() builds a client from it, creates the Call and enqueues it with a
 * RequestCallback, which hands results to the caller's OnReqeustCallBack through the executor,
 * then returns the Call wrapped as a RequestTask. A GET carries either a path segment taken from
 * the body or query parameters. A POST carries the body, form-encoded params or an empty body.
 * Cookies live in one static in-memory map that all instances share, keyed by host.
 */
package com.velrobex.watchapp.data.net.client;

import android.net.Uri;
import android.text.TextUtils;

import com.velrobex.watchapp.data.net.api.HTTPMethod;
import com.velrobex.watchapp.data.net.bean.RequestParams;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MTHttpClient implements IHttpClient {

    /**
     * Put in front of every request path by plain concatenation; when it is null or empty, the
     * request path is used as it stands.
     */
    private String baseUrl;
    private OkHttpClient okHttpClient;
    private MainThreadExecutor executor = new MainThreadExecutor();
    /**
     * Holds every setting. Because request() builds a new client from it each time, a change made
     * here reaches only requests started after the change.
     */
    private OkHttpClient.Builder builder;
    private int mTimeOut = 30;
    /**
     * Static, so all clients share it. It is keyed by host, and each save replaces that host's
     * list.
     */
    private static final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    public MTHttpClient(boolean isDebug) {
        builder = new OkHttpClient.Builder();
        if (isDebug) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }
        // These defaults are in seconds, but the setters below take milliseconds, so
        // connectTimeout(5000) means five seconds.
        builder.writeTimeout(mTimeOut, TimeUnit.SECONDS);
        builder.connectTimeout(mTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(mTimeOut, TimeUnit.SECONDS);
        builder.callTimeout(mTimeOut, TimeUnit.SECONDS);
        // retry on connection failure
        builder.retryOnConnectionFailure(true);
        // cookies are kept in memory per host
        builder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                synchronized (cookieStore) {
                    cookieStore.put(httpUrl.host(), list);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies;
                synchronized (cookieStore) {
                    cookies = cookieStore.get(url.host());
                }
                // A host with no saved cookies gets a new empty list rather than null.
                return cookies != null ? cookies : new ArrayList<Cookie>();
            }
        });

    }

    @Override
    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    @Override
    public RequestTask request(RequestParams params, OnReqeustCallBack cb) {
        // Any timeout, interceptor or cache set before this call applies to this request; one set
        // later applies only to later requests.
        okHttpClient = builder.build();
        Call call = okHttpClient.newCall(creatRequest(params));
        // RequestCallback is abstract with no abstract members, so an empty anonymous subclass is
        // enough.
        call.enqueue(new RequestCallback(executor, cb) {});
        return ResultTaskIml.wrapTask(call);
    }

    @Override
    public void connectTimeout(long time) {
        builder.connectTimeout(time, TimeUnit.MILLISECONDS);
    }

    @Override
    public void writeTimeout(long time) {
        builder.writeTimeout(time, TimeUnit.MILLISECONDS);
    }

    @Override
    public void readTimeout(long time) {
        builder.readTimeout(time, TimeUnit.MILLISECONDS);
    }

    @Override
    public void callTimeout(long time) {
        builder.callTimeout(time, TimeUnit.MILLISECONDS);
    }

    @Override
    public void addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
    }

    @Override
    public void addNetworkInterceptor(Interceptor interceptor) {
        // Only this setter rejects null; addInterceptor passes its argument straight to the
        // builder.
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        builder.addNetworkInterceptor(interceptor);
    }

    @Override
    public void cache(Cache cache) {
        builder.cache(cache);
    }

    private Request creatRequest(RequestParams params) {
        Request r = null;
        Request.Builder builder = new Request.Builder();
        builder = addHeader(builder, params.getHeaders());
        if (HTTPMethod.GET == params.getMethod()) {
            String url = formPathSegment(baseUrl, params.getUrl());
            if (!TextUtils.isEmpty(params.getBody())) {
                String tmp = url;
                if (!tmp.endsWith("/")) {
                    tmp = tmp + "/";
                }
                url = tmp + params.getBody();
            } else {
                url = paseGetUrl(url, params.getParams());
            }
            builder.url(url);
            builder.get();
        }
        // The method must be GET or POST. Otherwise no URL is set, and OkHttp's
        // Request.Builder.build() throws because a URL is required.
        if (HTTPMethod.POST == params.getMethod()) {
            builder.url(formPathSegment(baseUrl, params.getUrl()));
            builder.method(HTTPMethod.POST.toString(), paseRequestData(params));
        }
        r = builder.build();
        return r;
    }

    private Request.Builder addHeader(Request.Builder builder, Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            Iterator<String> keys = headers.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = headers.get(key);
                builder.addHeader(key, value);
            }
        }
        return builder;
    }

    private String formPathSegment(String basePath, String url) {
        return TextUtils.isEmpty(basePath) ? url : basePath + url;
    }

    private RequestBody paseRequestData(RequestParams params) {
        RequestBody body = null;
        String contentType = params.getContentType();
        String content = params.getBody();
        Map<String, String> map = params.getParams();
        // This checks for null, not emptiness, so a body of "" still takes this branch and is sent
        // as an empty JSON-typed body.
        if (content != null) {
            body = postJson(contentType, content);
        } else if (map != null && map.size() > 0) {
            // The params are form-encoded but sent with the caller's content type as given; only
            // postJson supplies a default type.
            body = postParams(contentType, map);
        } else {
            body = postNone();
        }
        return body;
    }

    private RequestBody postNone() {
        // Used when there is neither a body nor params, so a POST always has a body.
        return RequestBody.create(MediaType.parse("text/plain"), "");
    }

    private RequestBody postParams(String contentType, Map<String, String> map) {
        String content = paseParams(map);
        return RequestBody.create(MediaType.parse(contentType), content);
    }

    private RequestBody postJson(String contentType, String content) {
        if (TextUtils.isEmpty(contentType)) {
            contentType = "application/json";
        }
        return RequestBody.create(MediaType.parse(contentType), content);
    }

    private String paseParams(Map<String, String> map) {
        if (map == null || map.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Adds a separator before every pair but the first. For {"a":"1 2","b":"x"},
            // Uri.encode gives "a=1%202&b=x", in the map's iteration order.
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(Uri.encode(key));
            sb.append("=");
            sb.append(Uri.encode(map.get(key)));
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
