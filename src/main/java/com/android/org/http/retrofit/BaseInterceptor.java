package com.android.org.http.retrofit;

import com.android.org.http.api.HTTPMethod;
import com.android.org.http.model.PostParams;
import com.google.gson.stream.JsonReader;

import f.e.b.i_2;

import h.d0;
import h.e0;
import h.f0;
import h.x;
import h.y;

import i.f_2;
import i.f_2$a;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * For POST, replaces the outgoing body with the body field read from the posted JSON.
 */
public class BaseInterceptor implements x {
    private Reader reader;
    private f.e.b.x<PostParams> adapter;
    private i_2 gson = new i_2();

    // Reads the posted PostParams wrapper and sends only its body.
    private e0 newBody(d0 request) throws IOException {
        e0 body = request.d;
        f_2 buffer = new f_2();
        body.writeTo(buffer);
        Charset charset = Charset.forName("UTF-8");
        y contentType = body.contentType();
        // Falls back to UTF-8 without a content type; the same content type is reused for the new
        // body.
        if(contentType != null) {
            charset = contentType.a(StandardCharsets.UTF_8);
        }
        Reader reader = new InputStreamReader(new f_2$a(buffer),charset);
        JsonReader jsonReader = gson.f(reader);
        adapter = gson.d(f.e.b.b0.a.get(PostParams.class));
        PostParams p = adapter.a(jsonReader);
        e0 body1;
        // A String body is sent as is; any other object is serialized to JSON again.
        if(p.getBody() instanceof String) {
            body1 = e0.create(contentType,(String)p.getBody());
        } else {
            body1 = e0.create(contentType,new i_2().h(p.getBody()));
        }
        return body1;
    }
    @Override
    public f0 intercept(x.a chain) throws IOException {
        d0 request = ((h.j0.h.f_2) chain).e;
        d0.a builder = new d0.a(request);
        // Only when the request matches HTTPMethod.POST.getMethod() is the body rebuilt; otherwise
        // the existing body is kept.
        if(request.b.equals(HTTPMethod.POST.getMethod())) {
            e0 body = newBody(request);
            builder.d(request.b,body);
        } else {
            builder.d(request.b,request.d);
        }
        d0 request1 = builder.a();

        h.j0.h.f_2 realChain = (h.j0.h.f_2) chain;
        return realChain.b(request1, realChain.b, realChain.c);
    }
}
