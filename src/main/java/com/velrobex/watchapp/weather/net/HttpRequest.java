/*
 * Requests weather for a coordinate pair over OkHttp and reports the outcome through
 * OnWeatherCallBack. The constructor configures one builder with timeouts, optional body logging
 * and a cookie jar. getWeather builds a client from it and enqueues an asynchronous GET, so the
 * callbacks run on OkHttp's threads. An I/O failure reports code 0 with the exception message, and
 * a non-2xx reply reports its HTTP code and message. A 2xx reply is parsed as WeatherBody and
 * reported as success, or as code 0 with its message when unsuccessful.
 */
package com.velrobex.watchapp.weather.net;

import com.velrobex.watchapp.weather.bean.WeatherBody;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velrobex.watchapp.weather.callback.OnWeatherCallBack;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 网络：okhttp请求
 */
public class HttpRequest {

	/**
	 * Static, so every HttpRequest instance shares these entries; kept per host, each save
	 * replaces the whole list stored for that host.
	 */
	private static final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

	private OkHttpClient httpClient;
	private OkHttpClient.Builder builder;

	private int mTimeOut = 30;// 超时时间　秒

	public HttpRequest(boolean debug) {
		builder = new OkHttpClient.Builder();
		if (debug) {// debug模式 log日志
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
			builder.addInterceptor(loggingInterceptor);
		}
		// Each limit is 30 seconds, and callTimeout also caps the whole call from start to end.
		builder.writeTimeout(mTimeOut, TimeUnit.SECONDS);
		builder.connectTimeout(mTimeOut, TimeUnit.SECONDS);
		builder.readTimeout(mTimeOut, TimeUnit.SECONDS);
		builder.callTimeout(mTimeOut, TimeUnit.SECONDS);
		builder.retryOnConnectionFailure(true);
		// 设置cookie
		builder.cookieJar(new CookieJar() {
			@Override
			public List<Cookie> loadForRequest(HttpUrl url) {
				synchronized (cookieStore) {
					List<Cookie> cookies = cookieStore.get(url.host());
					// OkHttp needs a non-null list, so a host with no saved cookies gets an empty
					// one.
					return cookies == null ? new ArrayList<Cookie>() : cookies;
				}
			}

			@Override
			public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
				synchronized (cookieStore) {
					cookieStore.put(url.host(), cookies);
				}
			}

		});
	}

	// 根据经纬度获取天气
	public void getWeather(String lat, String lng, final OnWeatherCallBack callBack) {
		// A new client is built from the shared builder on every call.
		httpClient = builder.build();
		Request.Builder request = new Request.Builder();
		// The coordinates are joined with a comma after the path; for example, lat 22.5 and lng
		// 113.9 give WEAHTER_URL + "22.5,113.9".
		request.url(URLService.WEAHTER_URL + lat + "," + lng);
		request.get();
		Call call = httpClient.newCall(request.build());
		Callback callback = new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (callBack != null) {
					callBack.onFail(new DefaultException(0, e.getMessage()));
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					String strEntity = response.body().string();
					WeatherBody mWeatherBody;
					try {
						mWeatherBody = new Gson().fromJson(strEntity, WeatherBody.class);
					} catch (JsonParseException e) {
						mWeatherBody = null;
					}
					// A null or unparsable result also fails, with a null message.
					if (mWeatherBody == null || !mWeatherBody.isSuccess()) {// 转化失败
						if (callBack != null) {
							callBack.onFail(new DefaultException(0, mWeatherBody == null ? null : mWeatherBody.getMessage()));
						}
					} else {
						if (callBack != null) {
							callBack.onSuccess(mWeatherBody.getData());
						}
					}
				} else {
					// Closing releases the unread body, and the code and message stay readable
					// afterwards.
					response.close();
					if (callBack != null) {
						callBack.onFail(new DefaultException(response.code(), response.message()));
					}
				}
			}
		};
		call.enqueue(callback);
	}

}
