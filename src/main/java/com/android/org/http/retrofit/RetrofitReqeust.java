/*
 * IHttpReqeust built on Retrofit over an OkHttp client with a disk cache and NetInterceptor added
 * both as network and as application interceptor. Each get or post first calls setHeaders, which
 * may put a header-adding client into the shared Retrofit builder, then builds a fresh service
 * from that builder and enqueues the call with a ReqeustCall.
 */
package com.android.org.http.retrofit;

import android.content.Context;

import com.android.org.http.callback.OnReqeustCallBack;
import com.android.org.http.http.HttpProvider;
import com.android.org.http.http.IHttpReqeust;
import com.android.org.http.http.IResultTask;
import com.android.org.http.http.MainThreadExecutor;
import com.android.org.http.model.ReqeustParams;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.File;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitReqeust implements IHttpReqeust {
    private OkHttpClient.Builder httpbuilder;
    private Retrofit.Builder mRetrofitBuild;
    private OkHttpClient okHttpClient;
    private HttpProvider provider;
    private String baseUrl;
    private MainThreadExecutor executor;
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    private long mMaxCache = 100*1024*1024;

    public RetrofitReqeust(Context context,String baseUrl) {
        this.baseUrl = baseUrl;
        // The cache lives in an "httpcache" folder under the app's cache directory.
        File cacheFile = new File(context.getCacheDir(), "httpcache");
        Cache cache = new Cache(cacheFile, mMaxCache);
        executor = new MainThreadExecutor();
        provider = new HttpProvider();
        provider.cache(cache);
        provider.addNetworkInterceptor(new NetInterceptor(context));
        provider.addInterceptor(new NetInterceptor(context));
        okHttpClient = provider.creat();
        mRetrofitBuild = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient);
    }
    private APIProvider getProvider() {
        // A new Retrofit and service proxy are built per call, so they pick up the client
        // setHeaders just placed in the builder.
        Retrofit retrofit = mRetrofitBuild.build();
        return retrofit.create(APIProvider.class);
    }

    private void setHeaders(HashMap<String,Object> headers) {
        // ReqeustParams starts with an empty map, so this normally runs; with null, the builder
        // keeps whatever client the previous call left in it.
        if(headers != null) {
            httpbuilder = new OkHttpClient.Builder(okHttpClient);
            httpbuilder.addInterceptor(new TokenInterceptor(headers));
            // The new client is derived from okHttpClient, which stays the base for the next call.
            OkHttpClient client = new OkHttpClient(httpbuilder);
            // Retrofit.Builder.client stores the client in the builder; the Retrofit built here is
            // discarded and getProvider builds its own.
            mRetrofitBuild.client(client).build();
        }
    }

    @Override
    public IResultTask get(ReqeustParams params, OnReqeustCallBack callBack) {
        setHeaders(params.getHeader());
        Call<ResponseBody> call = getProvider().doGET(params.getUrl());
        call.enqueue(new ReqeustCall(executor,callBack));
        return new ResultTask(call);
    }

    @Override
    public IResultTask post(ReqeustParams params, OnReqeustCallBack callBack) {
        setHeaders(params.getHeader());
        // The whole params object, with method, URL, body and header map, is the POST body,
        // serialized by the Gson converter.
        Call<ResponseBody> call = getProvider().doPOST(params.getUrl(),params);
        call.enqueue(new ReqeustCall(executor,callBack));
        return new ResultTask(call);
    }
}
