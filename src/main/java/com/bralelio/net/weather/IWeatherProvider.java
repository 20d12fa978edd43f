package com.bralelio.net.weather;

import com.bralelio.net.model.ResultBody;
import com.bralelio.net.model.weather.LiviIndexItem;
import com.bralelio.net.model.weather.WeatherData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service of the weather endpoints. The app passes longitude first (WeatherService calls
 * getWeather(lon, lat)), and the indices take one "lon,lat" location.
 */
public interface IWeatherProvider {

    @GET("/api/weather/now")
    Observable<ResultBody<WeatherData>> getWeather(@Query("lon") String lon, @Query("lat") String lat);

    @GET("/api/weather/indices")
    Observable<ResultBody<List<LiviIndexItem>>> getWeatherSub(@Query("location") String location);
}
