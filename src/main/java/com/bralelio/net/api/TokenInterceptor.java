/*
 * Adds every header from the session's header map to each outgoing request, logs only the header
 * names, then forwards the rebuilt request.
 */
package com.bralelio.net.api;

import android.util.Log;

import com.google.gson.Gson;
import com.bralelio.net.session.ISession;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private ISession session;

    public TokenInterceptor(ISession session) {
        this.session = session;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // With no session the request is rebuilt with no added headers.
        if (session != null) {
            Map<String, String> heads = session.getHeads();
            if (heads != null && heads.size() > 0) {
                Set<String> keys = heads.keySet();
                for (String key : keys) {
                    // addHeader appends rather than replaces, so a header already on the request
                    // is kept alongside the session's value.
                    builder.addHeader(key, heads.get(key));
                }
            }
            // only header names are logged, values may hold credentials
            Log.e("heads: ", "=" + new Gson().toJson(heads != null ? heads.keySet() : null));
        }
        // Copies the original method and body so the rebuilt request sends the same payload.
        Request request = builder
                .method(originalRequest.method(), originalRequest.body())
                .build();
        return chain.proceed(request);
    }
}
