package com.android.org.http.retrofit;

import h.d0;
import h.f0;
import h.j0.h.f_2;
import h.x;

import java.io.IOException;
import java.util.HashMap;

/**
 * Adds every map entry as a request header, then passes the request on.
 */
public class TokenInterceptor implements x {
    private HashMap<String, Object> headers;

    public TokenInterceptor(HashMap<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    public f0 intercept(x.a chain) throws IOException {
        d0 request = ((f_2) chain).e;
        d0.a builder = new d0.a(request);
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                // StringBuilder.append turns a null value into "null"; other values use their
                // toString.
                String head = new StringBuilder("").append(headers.get(key)).toString();
                builder.c.a(key, head);
            }
        }
        builder.d(request.b, request.d);
        d0 request1 = builder.a();
        f_2 realChain = (f_2) chain;
        return realChain.b(request1, realChain.b, realChain.c);
    }
}
