/*
 * Fetches weather for the device's current position and passes the result to registered listeners.
 * getWeather starts a location request, and onLocationSuccess keeps the city, district and street
 * before asking the HTTP layer for weather at that latitude and longitude. onSuccess attaches that
 * stored address to the result, keeps a WWeatherData copy and notifies listeners. Every success or
 * failure, from location or network, reaches listeners through the executor. The address and retry
 * count are shared across these callbacks, so a location result must arrive before its weather
 * result.
 */
package com.velrobex.watchapp.weather;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.velrobex.watchapp.weather.bean.MTAddress;
import com.velrobex.watchapp.weather.bean.WWeatherData;
import com.velrobex.watchapp.weather.bean.WeatherData;
import com.velrobex.watchapp.weather.callback.OnWeatherCallBack;
import com.velrobex.watchapp.weather.location.LocationHelper;
import com.velrobex.watchapp.weather.location.OnLocationCallBack;
import com.velrobex.watchapp.weather.net.DefaultException;
import com.velrobex.watchapp.weather.net.HttpRequest;
import com.velrobex.watchapp.weather.net.MainThreadExecutor;

import com.baidu.location.Address;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeatherHelper implements OnLocationCallBack, OnWeatherCallBack{

    /**
     * Held weakly so the helper does not keep the Context alive; get() may return null once it is
     * collected.
     */
    private WeakReference<Context> weakReference;

    private HttpRequest request;

    private LocationHelper locationHelper;

    private WeatherData weatherData ;

    private MainThreadExecutor executor = new MainThreadExecutor();

    /**
     * Registered listeners; addOnWeatherCallBack keeps this list free of duplicates.
     */
    private List<OnWeatherCallBack> onWeatherCallBacks = new ArrayList<>();

    private WWeatherData wWatchData;

    private MTAddress address;

    private final Gson gson;

    private static final int MAX_RETRY = 3;

    /**
     * Reset to 0 by getWeather; counts location retries caused by a missing city.
     */
    private int retries;



    public WeatherHelper(Context context,boolean test){
        weakReference = new WeakReference<>(context);
        request = new HttpRequest(test);
        locationHelper = new LocationHelper();
        gson = new Gson();
    }





    @Override
    public void onLocationSuccess(BDLocation bdLocation) {

        // Coordinates become strings by concatenation, e.g. 31.23 gives "31.23".
        final String latitude = bdLocation.getLatitude()+"";
        final String longtitude = bdLocation.getLongitude()+"";
        Address addr = bdLocation.getAddress();

        // Without a usable address, the whole location request is repeated, up to MAX_RETRY times,
        // and no weather request is sent.
        if(addr == null || addr.city  == null){
            //retry
            if (retries++ < MAX_RETRY) {
                // Trace: the checks see 0, 1 and 2 and retry each time, then 3 < 3 fails, so at
                // most four location attempts come before the failure.
                locationHelper.getLocation(weakReference.get(), this);
            } else {
                onWeatherFail(new DefaultException(0, "no address"));
            }
            return;
        }
        address = new MTAddress(addr.city, addr.district, addr.street);
        request.getWeather(latitude,longtitude,this);
    }

    @Override
    public void onLocationFail(DefaultException e) {

        onWeatherFail(e);
    }

    @Override
    public void onSuccess(WeatherData weatherData) {
        this.weatherData = weatherData;
        if(weatherData != null){
            // Round-trips through JSON to copy fields with matching names into the other type.
            wWatchData = gson.fromJson(gson.toJson(this.weatherData),WWeatherData.class);
            if(wWatchData != null){
                wWatchData.setAddress(address);
            }
            // The address comes from the last successful location callback.
            this.weatherData.setAddress(address);
            onWeatherSuccess(this.weatherData);
        }else {
            DefaultException exception = new DefaultException(0,"获取天气失败");
            onWeatherFail(exception);
        }

    }

    @Override
    public void onFail(DefaultException e) {
        onWeatherFail(e);
    }

    private void onWeatherFail(final DefaultException e){
        synchronized (onWeatherCallBacks) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs later through the executor; iterating a copy lets a listener add or
                    // remove listeners without a concurrent-modification error.
                    for (OnWeatherCallBack onWeatherCallBack : new ArrayList<>(onWeatherCallBacks)) {
                        if(onWeatherCallBack != null){
                            onWeatherCallBack.onFail(e);
                        }
                    }
                }
            });
        }
    }

    private void onWeatherSuccess(final WeatherData weatherData){
        synchronized (onWeatherCallBacks) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (OnWeatherCallBack onWeatherCallBack : new ArrayList<>(onWeatherCallBacks)) {
                        if (onWeatherCallBack != null) {
                            onWeatherCallBack.onSuccess(weatherData);
                        }
                    }
                }
            });
        }
    }


    /**
     * 添加天气监听
     * @param onWeatherCallBack : OnWeatherCallBack
     */
    public void addOnWeatherCallBack(OnWeatherCallBack onWeatherCallBack){
        // Duplicates are judged by equals, so registering the same listener twice notifies it
        // once.
        if(!onWeatherCallBacks.contains(onWeatherCallBack)) {
            onWeatherCallBacks.add(onWeatherCallBack);
        }
    }

    /**
     * 移除天气监听
     * @param onWeatherCallBack : OnWeatherCallBack
     */
    public void removeOnWeatherCallBack(OnWeatherCallBack onWeatherCallBack){
        onWeatherCallBacks.remove(onWeatherCallBack);
    }

    /**
     * 获取天气信息
     */
    public void getWeather(){
        // Each request starts with a fresh retry budget.
        retries = 0;
        locationHelper.getLocation(weakReference.get(),this);
    }

    /**
     * 获取天气数据
     * @return WeatherData
     */
    public WeatherData getWeatherData(){
       return weatherData;
    }

    public WWeatherData getWatchData() {
        return wWatchData;
    }
}
