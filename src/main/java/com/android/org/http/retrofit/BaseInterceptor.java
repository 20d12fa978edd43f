/*
 * OkHttp interceptor that unwraps POST bodies: the serialized JSON is read back as a PostParams
 * and only its body field is sent on, while other methods keep their body. Its intercept casts the
 * chain to RealInterceptorChain, so any other Chain implementation fails with ClassCastException.
 */
package com.android.org.http.retrofit;

import com.android.org.http.api.HTTPMethod;
import com.android.org.http.model.PostParams;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import okio.Buffer;
import i.f_2$a;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class BaseInterceptor implements Interceptor {
    private Reader reader;
    private TypeAdapter<PostParams> adapter;
    private Gson gson = new Gson();

    // Reads the posted PostParams wrapper and sends only its body.
    private RequestBody newBody(Request request) throws IOException {
        RequestBody body = request.d;
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // UTF-8 is the fallback, also used when the content type names no charset.
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if(contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        Reader reader = new InputStreamReader(new f_2$a(buffer),charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        // With the raw type, Gson reads the generic body as Object: a JSON string becomes a
        // String, a JSON object a map.
        adapter = gson.getAdapter(TypeToken.get(PostParams.class));
        PostParams p = adapter.read(jsonReader);
        RequestBody body1;
        // A String is sent as is, since toJson would quote it, so {"url":"u","body":"hi"} goes out
        // as hi under the original content type.
        if(p.getBody() instanceof String) {
            body1 = RequestBody.create(contentType,(String)p.getBody());
        } else {
            body1 = RequestBody.create(contentType,new Gson().toJson(p.getBody()));
        }
        return body1;
    }
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = ((RealInterceptorChain) chain).e;
        Request.Builder builder = new Request.Builder(request);
        // Only a method equal to HTTPMethod.POST.getMethod() has its body rewritten.
        if(request.b.equals(HTTPMethod.POST.getMethod())) {
            RequestBody body = newBody(request);
            builder.method(request.b,body);
        } else {
            builder.method(request.b,request.d);
        }
        Request request1 = builder.build();

        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        return realChain.proceed(request1, realChain.b, realChain.c);
    }
}
