package com.velrobex.watchapp.weather.net;

import com.velrobex.watchapp.weather.bean.WeatherBody;
import com.velrobex.watchapp.weather.callback.OnWeatherCallBack;

import h.a0;
import h.c0;
import h.d0;
import h.f0;
import h.i_2;
import h.j_2;
import h.k0.b;
import h.o;
import h.p;
import h.w;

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
	 * Static, so every HttpRequest instance shares these entries; each save replaces the whole
	 * list stored for that key.
	 */
	private static final HashMap<w, List<o>> cookieStore = new HashMap<>();

	private a0 httpClient;
	private a0.b builder;

	/**
	 * Applied in seconds to four builder settings below.
	 */
	private int mTimeOut = 30;// 超时时间　秒

	public HttpRequest(boolean debug) {
		builder = new a0.b();
		if (debug) {// debug模式 log日志
			b loggingInterceptor = new b();
			loggingInterceptor.d(4);
			builder.a(loggingInterceptor);
		}
		builder.f(mTimeOut, TimeUnit.SECONDS);
		builder.c(mTimeOut, TimeUnit.SECONDS);
		builder.e(mTimeOut, TimeUnit.SECONDS);
		builder.b(mTimeOut, TimeUnit.SECONDS);
		builder.s_2 = true;
		// 设置cookie
		builder.d(new p() {
			@Override
			public List<o> loadForRequest(w url) {
				List<o> cookies = cookieStore.get(url);
				// Never returns null; an empty list stands in when nothing was saved.
				return cookies == null ? new ArrayList<o>() : cookies;
			}

			@Override
			public void saveFromResponse(w url, List<o> cookies) {
				cookieStore.put(url, cookies);
			}

		});
	}

	// 根据经纬度获取天气
	public void getWeather(String lat, String lng, final OnWeatherCallBack callBack) {
		// A new client is built from the shared builder on every call.
		httpClient = new a0(builder);
		d0.a request = new d0.a();
		// lat and lng are appended as given, so "31.2" and "121.5" give WEAHTER_URL +
		// "31.2,121.5".
		request.h(URLService.WEAHTER_URL + lat + "," + lng);
		request.c();
		i_2 call = httpClient.a(request.a());
		j_2 callback = new j_2() {
			@Override
			public void onFailure(i_2 call, IOException e) {
				if (callBack != null) {
					callBack.onFail(new DefaultException(0, e.getMessage()));
				}
			}

			@Override
			public void onResponse(i_2 call, f0 response) throws IOException {
				if (response.i()) {
					String strEntity = response.k.string();
					WeatherBody mWeatherBody = new f.d.b.i_2().b(strEntity, WeatherBody.class);
					// A null parse result also fails, with a null message.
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
					if (callBack != null) {
						callBack.onFail(new DefaultException(response.g, response.h_4));
					}
				}
			}
		};
		((c0) call).a(callback);
	}

}
