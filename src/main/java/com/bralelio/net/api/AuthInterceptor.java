/*
 * Wraps every network call. It turns an unknown host into an exception carrying a localized
 * no-network message, then buffers the whole response body. HTTP 401 and any other non-success
 * status become a TokenException, and successful responses pass through unchanged. On a 401 with a
 * session present, the session is told the token is lost before the throw.
 */
package com.bralelio.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.bralelio.net.R;
import com.bralelio.net.exception.TokenException;
import com.bralelio.net.session.ISession;

import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络请求response包装
 */
public class AuthInterceptor implements Interceptor {
    /**
     * Used only to look up the localized no-network string.
     */
    private Context context;
    private ISession session;
    private Charset UTF8 = Charset.forName("UTF-8");

    public AuthInterceptor(Context context, ISession session) {
        this.context = context;
        this.session = session;
    }

    /**
     * 统一处理 401 及其他非成功状态码
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (UnknownHostException e) {
            //无网络时抛出带提示文字的异常
            e.printStackTrace();
            throw new UnknownHostException(context.getString(R.string.no_network_text));
        }
        //读取响应内容
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Pulls the entire body into the source's buffer so it can be read here.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        // Reads a clone, so the buffered bytes stay unread and the caller can still consume the
        // body.
        String bodyString = buffer.clone().readString(charset);//请求结果
        int code = response.code();
        // A 401 counts as token loss only when a session exists. With a null session it falls
        // through to the generic failure branch below.
        if (code == 401 && session != null) {
            session.onTokenLose();
            throw new TokenException(code, "http code=" + code + "token lose");
        }
        //错误处理
        if (!response.isSuccessful()) {
            String message;
            // Uses the HTTP reason phrase when there is one, otherwise the raw body text.
            if (!TextUtils.isEmpty(response.message())) {
                message = response.message();
            } else {
                message = bodyString;
            }
            throw new TokenException(response.code(), "HTTP FAILED:" + message);
        }
        return response;
    }
}
