/*
 * Base class for typed request results. convert reads the response body, works out T from the
 * subclass's declared type argument, and turns the text into T before calling onSuccess or onFail.
 * RequestCallback calls convert only for successful responses; transport and HTTP errors go
 * straight to onFail.
 */
package com.velrobex.watchapp.data.net.client;

import com.velrobex.watchapp.data.net.bean.DefaultException;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class OnReqeustCallBack<T>{

    public void convert(Gson gson, MainThreadExecutor executor, Response response) throws IOException {
        String content = response.body().string();
        // Needs a direct subclass that names T, such as new OnReqeustCallBack<Foo>(){}. A raw
        // subclass makes getGenericSuperclass return a plain Class, and this cast throws
        // ClassCastException.
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        Type type = parameterizedType.getActualTypeArguments()[0];
        // String results skip parsing and arrive on the current thread. Other types are parsed,
        // then posted through executor; a body that does not parse posts onFail with code 0.
        if (type == String.class) {
            onSuccess((T)content);
        } else {
            final Object bean;
            try {
                // Gson returns null for an empty body, so onSuccess can receive null.
                bean = gson.fromJson(content, type);
            } catch (final JsonParseException e) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        onFail(new DefaultException(0, e.getMessage()));
                    }
                });
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    onSuccess((T)bean);
                }
            });
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(DefaultException expection);
}
