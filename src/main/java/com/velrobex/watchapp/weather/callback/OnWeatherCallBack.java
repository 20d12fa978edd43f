package com.velrobex.watchapp.weather.callback;

import com.velrobex.watchapp.weather.bean.WeatherData;
import com.velrobex.watchapp.weather.net.DefaultException;

/**
 * HttpRequest.getWeather reports here, and onFail's message may be null.
 */
public interface OnWeatherCallBack {
    /**
     * 成功
     *
     * @param data
     */
    void onSuccess(WeatherData data);

    /**
     * 失败
     *
     * @param e 间接原因
     */
    void onFail(DefaultException e);
}
