package com.velrobex.watch.music.net.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Retrofit client of the music server. The server wraps each answer as the vendor's
 * service does, {"success":true,"message":"...","data":...}; the client hands on data, and an
 * answer without success fails the request with its message.
 */
public class HttpMusicClient {
    private final Context context;
    private final boolean isDebug;
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private String baseUrl;

    public HttpMusicClient(Context context, boolean isDebug) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.isDebug = isDebug;
    }

    public HttpMusicClient baseUrl(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return this;
    }

    public HttpMusicClient addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        return this;
    }

    public <T> T build(Class<T> service) {
        if (isDebug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(logging);
        }
        OkHttpClient client = builder.connectTimeout(10, TimeUnit.SECONDS)
                .cache(new Cache(new File(context.getCacheDir(), "musicstore"), 10 * 1024 * 1024))
                .build();
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(new DataConverterFactory())
                .build().create(service);
    }

    private static class DataConverterFactory extends Converter.Factory {
        private final Gson gson = new Gson();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
                    if (!json.has("success") || !json.get("success").getAsBoolean()) {
                        throw new IOException(json.has("message") ? json.get("message").getAsString() : "no success");
                    }
                    JsonElement data = json.get("data");
                    return gson.getAdapter(TypeToken.get(type)).fromJsonTree(data);
                } finally {
                    body.close();
                }
            };
        }
    }
}
