package com.velrobex.watch.weather.service;

import com.bralelio.net.model.weather.Address;
import com.bralelio.net.model.weather.LiviIndexItem;
import com.bralelio.net.model.weather.WeatherData;

import java.util.List;

/**
 * 天气回调
 */
public interface OnWeatherListener {
    /**
     * 基本天气数据
     *
     * @param data
     */
    void onWeatherData(WeatherData data);

    /**
     * 基本天气辅助数据
     *
     * @param datas
     */
    void onWeatherSubData(List<LiviIndexItem> datas);

    /**
     * 获取当前地址
     *
     * @param address
     */
    void onAddress(Address address);

    /**
     * 获取天气数据失败
     *
     * @param code
     * @param message
     */
    void onFailed(int code, String message);
}
