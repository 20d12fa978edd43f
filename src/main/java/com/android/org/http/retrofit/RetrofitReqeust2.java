/*
 * IHttpReqeust on Retrofit whose cache, interceptors and base URL come from the nested
 * RequestBuilder. Construction fixes one base client from HttpProvider; before each get or post,
 * setHeaders rebuilds the per-call client from that base plus a TokenInterceptor for the request's
 * headers and installs it in the shared Retrofit builder, from which getProvider then builds the
 * service. Calls on one instance share okHttpClient and mRetrofitBuild, so each call uses the
 * client last set before its getProvider.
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
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.File;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitReqeust2 implements IHttpReqeust {
    private OkHttpClient.Builder httpbuilder;
    private Retrofit.Builder mRetrofitBuild;
    private OkHttpClient okHttpClient;
    /**
     * Never reassigned after the constructor, unlike okHttpClient, which setHeaders replaces per
     * call.
     */
    private OkHttpClient baseClient;
    private HttpProvider provider;
    private MainThreadExecutor executor;

    public RetrofitReqeust2(RequestBuilder builder) {
        this.executor = new MainThreadExecutor();
        this.provider = new HttpProvider();
        this.provider.cache(builder.cache);
        this.provider.addNetworkInterceptor(builder.netInterceptor);
        this.provider.addInterceptor(builder.interceptor);
        okHttpClient = provider.creat();
        baseClient = okHttpClient;
        // Retrofit.Builder.baseUrl rejects null, so build() without setBaseUrl fails here.
        mRetrofitBuild = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient);
    }

    private APIProvider getProvider() {
        Retrofit retrofit = mRetrofitBuild.build();
        return retrofit.create(APIProvider.class);
    }

    /**
     * Each call starts again from the base client, and the new client replaces okHttpClient; an
     * empty map still leads to a new client.
     */
    private void setHeaders(HashMap<String, Object> headers) {
        // Resetting first means a null header map sends with the plain base client rather than the
        // previous call's header client.
        okHttpClient = baseClient;
        mRetrofitBuild.client(okHttpClient);
        if (headers != null) {
            httpbuilder = new OkHttpClient.Builder(okHttpClient);
            httpbuilder.addInterceptor(new TokenInterceptor(headers));
            okHttpClient = new OkHttpClient(httpbuilder);
            // The Retrofit built here is discarded; only the client stored in the builder matters
            // to getProvider.
            mRetrofitBuild.client(okHttpClient).build();
        }
    }

    @Override
    public IResultTask get(ReqeustParams params, OnReqeustCallBack callBack) {
        setHeaders(params.getHeader());
        Call<ResponseBody> call = getProvider().doGET(params.getUrl());
        call.enqueue(new ReqeustCall(executor, callBack));
        return new ResultTask(call);
    }

    @Override
    public IResultTask post(ReqeustParams params, OnReqeustCallBack callBack) {
        setHeaders(params.getHeader());
        // As in the GET path, setHeaders must run before getProvider so the call uses this
        // request's headers.
        Call<ResponseBody> call = getProvider().doPOST(params.getUrl(), params);
        call.enqueue(new ReqeustCall(executor, callBack));
        return new ResultTask(call);
    }

    /**
     * A static nested class, so it can be created without a RetrofitReqeust2 instance.
     */
    public static class RequestBuilder {
        private Context context;
        private String baseUrl;
        private Cache cache;
        private File cacheFile;
        private Interceptor interceptor;
        private Interceptor netInterceptor;
        /**
         * 100 × 1024 × 1024 bytes, used for the default cache and for setCacheFile.
         */
        private long mMaxCache = 100 * 1024 * 1024;

        public RequestBuilder(Context context) {
            this.context = context;
            this.cacheFile = new File(context.getCacheDir(), "httpcache");
            // The cache is created here from the default file; setCacheFile or setCache
            // replaces it later.
            this.cache = new Cache(cacheFile, mMaxCache);
            // Two separate NetInterceptor instances: this one becomes the application interceptor
            // and the next the network one, both holding the Context weakly.
            this.interceptor = new NetInterceptor(context);
            this.netInterceptor = new NetInterceptor(context);
        }
        public RetrofitReqeust2 build() {
            return new RetrofitReqeust2(this);
        }
        public RequestBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * The later of setCache and setCacheFile wins: setCacheFile(f) then setCache(c) uses c,
         * while the reverse order uses a new cache on f.
         */
        public RequestBuilder setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        /**
         * Builds a new Cache of mMaxCache bytes on this file; the Cache, not the file, is what
         * RetrofitReqeust2 receives.
         */
        public RequestBuilder setCacheFile(File cacheFile) {
            this.cacheFile = cacheFile;
            this.cache = new Cache(cacheFile, mMaxCache);
            return this;
        }

        /**
         * Replaces the default NetInterceptor passed to addInterceptor; setNetInterceptor does the
         * same for the network slot.
         */
        public RequestBuilder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public RequestBuilder setNetInterceptor(Interceptor netinterceptor) {
            this.netInterceptor = netinterceptor;
            return this;
        }
    }
}
