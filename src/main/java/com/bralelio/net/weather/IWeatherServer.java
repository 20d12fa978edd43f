package com.bralelio.net.weather;

import com.bralelio.net.model.weather.LiviIndexItem;
import com.bralelio.net.model.weather.WeatherData;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;
import java.util.List;

/**
 * Weather of a location and its living indices.
 */
public interface IWeatherServer {

    RequestTask getWeather(String lat, String lon, OnRequestCallBack<WeatherData> callBack);

    RequestTask getWeatherSub(String lat, String lon, OnRequestCallBack<List<LiviIndexItem>> callBack);
}
