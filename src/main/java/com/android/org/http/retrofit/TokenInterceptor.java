/*
 * OkHttp interceptor that rebuilds each request with the stored header map applied, then forwards
 * it through the RealInterceptorChain.
 */
package com.android.org.http.retrofit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.util.HashMap;

public class TokenInterceptor implements Interceptor {
    private HashMap<String, Object> headers;

    /**
     * The map is kept by reference, so changes to it after construction show up in later requests.
     */
    public TokenInterceptor(HashMap<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = ((RealInterceptorChain) chain).e;
        Request.Builder builder = new Request.Builder(request);
        // A null or empty map leaves the headers as they were, though the request is still rebuilt
        // and forwarded.
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                // StringBuilder.append(Object) gives the value's text, so 42 becomes "42" and a
                // null value becomes "null".
                String head = new StringBuilder("").append(headers.get(key)).toString();
                builder.c.a(key, head);
            }
        }
        builder.method(request.b, request.d);
        Request request1 = builder.build();
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        return realChain.proceed(request1, realChain.b, realChain.c);
    }
}
