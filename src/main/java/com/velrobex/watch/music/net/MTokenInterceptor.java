/*
 * Copies every header held in the shared MusicSession onto each outgoing request, then sends the
 * rebuilt request down the chain. The map is read on every call, so headers put through
 * MusicServer.addHead apply to all later requests.
 */
package com.velrobex.watch.music.net;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MTokenInterceptor implements Interceptor {
    private MusicSession session;

    public MTokenInterceptor(MusicSession session) {
        this.session = session;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.Builder newBuilder = oldRequest.newBuilder();
        if (session != null) {
            Map<String, String> heads = session.getHeads();
            // A null or empty map leaves the request's own headers unchanged.
            if (heads != null && heads.size() > 0) {
                Set<String> strings = heads.keySet();
                for (String key :
                        strings) {
                    // addHeader appends, so a name already on the request is sent twice.
                    newBuilder.addHeader(key, heads.get(key));
                }
            }
            // Only the header names are logged, never their values.
            Log.e("music-heads: ", "=" + new Gson().toJson(heads == null ? null : heads.keySet()));
        }

        newBuilder.method(oldRequest.method(), oldRequest.body());
        Response response = chain.proceed(newBuilder.build());
        return response;
    }
}
