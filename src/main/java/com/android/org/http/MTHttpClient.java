/*
 * Process-wide HTTP entry point held in a lazily initialized holder class. One of the init
 * overloads must run first, because it builds the Retrofit-backed request object and the
 * ReqeustClient that GET, POST and request delegate to. GET and POST stamp the HTTP method on the
 * params before delegating, while request passes the params through unchanged. Calling init again
 * replaces the client.
 */
package com.android.org.http;

import android.content.Context;

import com.android.org.http.api.APIService;
import com.android.org.http.api.HTTPMethod;
import com.android.org.http.callback.OnReqeustCallBack;
import com.android.org.http.http.IHttpReqeust;
import com.android.org.http.http.IResultTask;
import com.android.org.http.model.ReqeustParams;
import com.android.org.http.model.ResponseParam;
import com.android.org.http.retrofit.ReqeustClient;
import com.android.org.http.retrofit.RetrofitReqeust;

import java.lang.ref.WeakReference;

public class MTHttpClient {

    /**
     * Held weakly, so this field alone does not keep the context alive.
     */
    private WeakReference<Context> weakReference;
    private IHttpReqeust reqeust;
    private ReqeustClient reqeustClient;

    /**
     * The JVM initializes this holder only on the first call to http(), which gives lazy,
     * thread-safe creation without locking.
     */
    public static final class SinglHold {
        private static final MTHttpClient INSTANCE = new MTHttpClient();

        private SinglHold() {}
    }

    public static MTHttpClient http() {
        return SinglHold.INSTANCE;
    }

    public IResultTask GET(ReqeustParams params, OnReqeustCallBack<ResponseParam> callback) {
        if (params == null)
            new Exception("params is null");
        // The params object is mutated, so reusing one instance across GET and POST keeps
        // whichever method was set last.
        params.setMethod(HTTPMethod.GET);
        // Throws NullPointerException if neither init overload has run.
        return reqeustClient.request(params, callback);
    }

    public IResultTask POST(ReqeustParams params, OnReqeustCallBack<ResponseParam> callback) {
        if (params == null)
            new Exception("params is null");
        params.setMethod(HTTPMethod.POST);
        return reqeustClient.request(params, callback);
    }

    public void init(Context context) {
        this.weakReference = new WeakReference<>(context);
        RetrofitReqeust retrofitReqeust = new RetrofitReqeust(context, APIService.ROOT_SERVER_URL);
        reqeust = retrofitReqeust;
        reqeustClient = new ReqeustClient(retrofitReqeust);
    }

    public IResultTask request(ReqeustParams params, OnReqeustCallBack<ResponseParam> callback) {
        return reqeustClient.request(params, callback);
    }

    /**
     * Same as init(Context), but uses a caller-supplied base URL in place of ROOT_SERVER_URL.
     */
    public void init(Context context, String baseUrl) {
        this.weakReference = new WeakReference<>(context);
        RetrofitReqeust retrofitReqeust = new RetrofitReqeust(context, baseUrl);
        reqeust = retrofitReqeust;
        reqeustClient = new ReqeustClient(retrofitReqeust);
    }
}
