/*
 * Builds and sends one request: creatRequest configures a RequestClient, optionally with a disk
 * cache and NetWorkInterceptor instances, while the MusicRequest itself carries the URL, body,
 * headers, params and method. get and post record the method and hand this object to the client,
 * which returns a RequestTask. setUrl wipes the other request settings, so it must be called
 * before them.
 */
package com.music.musicplayer.net;

import android.content.Context;

import okhttp3.Cache;

import java.io.File;
import java.util.HashMap;

public final class MusicRequest extends RequestParams {
    private RequestClient httpClient;
    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, the disk limit passed to the response cache.
     */
    private static final long MAX_CACHE = 1024 * 1024 * 100;

    private MusicRequest(RequestClient client){
        httpClient = client;
        if (client == null){
            httpClient = new RequestClient(false);
        }
    }

    public static MusicRequest creatRequest(){
        // Without a context there is no cache and no interceptor, and logging stays off.
        return creatRequest(null, false);
    }
    public static MusicRequest creatRequest(Context context, boolean isLog){
        RequestClient requestClient = new RequestClient(isLog);
        if (context != null){
            // The cache sits in a musicstore folder under the app cache directory;
            // NetWorkInterceptor is then added twice, as separate network and application
            // interceptor instances.
            File cacheFile = new File(context.getCacheDir(), "musicstore");
            Cache cache = new Cache(cacheFile, MAX_CACHE);
            requestClient.cache(cache);
            requestClient.addNetworkInterceptor(new NetWorkInterceptor(context));
            requestClient.addInterceptor(new NetWorkInterceptor(context));
        }
        return new MusicRequest(requestClient);
    }

    private RequestTask request(OnMusicCallBack callBack){
        return httpClient.request(this, callBack);
    }

    public RequestTask get(OnMusicCallBack callBack){
        // The method is stored on this object, so a later setUrl clears it again.
        setMethod(HTTPMethod.GET);
        return request(callBack);
    }

    public RequestTask post(OnMusicCallBack callBack){
        setMethod(HTTPMethod.POST);
        return request(callBack);
    }

    public void setBaseUrl(String baseUrl) {
        // The base URL lives on the client, not on this object, and is prefixed to every later
        // request URL when non-empty.
        httpClient.setBaseUrl(baseUrl);
    }

    /**
     * 设置请求地址
     * 在调用该方法之后，会将以往设置的数据重置，如果不想被重置，请在调用post或get方法之前设置setUrl或者在调用setUrl之后再次设置
     * @param url
     */
    @Override
    public void setUrl(String url) {
        super.setUrl(url);
        setBody(null);
        setContentType(null);
        setHeaders(new HashMap<>());
        setParams(new HashMap<>());
        setMethod(null);
    }
}
