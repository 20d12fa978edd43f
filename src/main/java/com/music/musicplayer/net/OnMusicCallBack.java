/*
 * Turns an HTTP response into a typed result for a subclass: convert reads the body, finds T from
 * the subclass's generic superclass, and either hands over the raw string or parses JSON with
 * Gson. Every outcome is posted through the executor, so onSuccess and onFail run there, not on
 * the thread that called convert.
 */
package com.music.musicplayer.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class OnMusicCallBack<T> {

    public abstract void onSuccess(T body);

    public abstract void onFail(DefaultException e);

    public void convert(Gson gson, MainThreadExecutor executor, Response response) throws IOException {
        // string() consumes and closes the body, so it can be read only once, and it must happen
        // before any parsing.
        final String body = response.body().string();
        // Needs a direct subclass with a concrete type argument, such as new
        // OnMusicCallBack<SingerBody>(){}; a raw superclass is not a ParameterizedType and this
        // cast throws.
        Type[] types=((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments();
        Type type=types[0];

        // String results skip parsing and call onSuccess through the executor.
        if (type==String.class){
            final T str=(T)body;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    onSuccess(str);
                }
            });
            return;
        }

        final T bean;
        try {
            // A JSON parse error becomes onFail with code 0 and the parser's message; no onSuccess
            // follows.
            bean=gson.fromJson(body,type);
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
                onSuccess(bean);
            }
        });
    }

}
