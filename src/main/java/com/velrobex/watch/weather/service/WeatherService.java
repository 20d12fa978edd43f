/*
 * Bound service that turns device location into weather data and caches the latest results for
 * callers. Location starts on demand through onStartLocation, called either by a client or by a
 * once-a-minute time-tick receiver that acts at most every fifteen minutes. A successful fix
 * updates the shared Address and then fires two parallel network requests, for basic weather and
 * for the LiviIndexItem list. Each result is stored and forwarded to the single registered
 * OnWeatherListener, which also hears of location and request failures.
 */
package com.velrobex.watch.weather.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import com.velrobex.watch.map.weather.AmapLocation;
import com.velrobex.watch.map.weather.ILocationEnge;
import com.velrobex.watch.map.weather.Location;
import com.velrobex.watch.map.weather.MapClient;
import com.velrobex.watch.map.weather.OnLocationListener;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.weather.Address;
import com.bralelio.net.model.weather.LiviIndexItem;
import com.bralelio.net.model.weather.WeatherData;
import com.bralelio.net.request.OnRequestCallBack;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 天气数据Service
 */
public class WeatherService extends Service {

    /**
     * Refresh interval in minutes; the receiver multiplies it out to 15 * 60 * 1000 = 900000 ms.
     */
    private static final int MINUTE = 15;
    /**
     * Created up front and updated in place by each successful fix, so the service's getAddress
     * never returns null and listeners always receive this same object.
     */
    private Address address = new Address();
    private WeatherData weatherData;
    private List<LiviIndexItem> liviIndexDatas;
    /**
     * Only one listener is kept, and a later setOnWeatherListener call replaces the earlier one.
     */
    private OnWeatherListener weatherListener;
    private WeatherBinder binder = new WeatherBinder();
    private ILocationEnge locationEnge;
    private PowerManager.WakeLock wakeLock;
    private AtomicLong lastUpdateTime = new AtomicLong(0);
    private BroadcastReceiver timeBroadReceviver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long lastTime = lastUpdateTime.get();
            // ACTION_TIME_TICK arrives once a minute. If lastTime is 10:00, the first tick at or
            // after 10:15 refreshes. While lastTime is still 0, the first tick refreshes.
            if (System.currentTimeMillis() - lastTime >= MINUTE * 60 * 1000) {
                // The timestamp is stored before location starts, so the next refresh waits a full
                // interval even if this attempt does not complete.
                lastUpdateTime.set(System.currentTimeMillis());
                onStartLocation();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class WeatherBinder extends Binder {
        public WeatherService getService() {
            return WeatherService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken when the service is created and held until onDestroy.
        acquireWakeLock();
        MapClient.map().init(this);
        locationEnge = new AmapLocation(this);
        // The location engine reports back through listener, which drives the weather requests.
        locationEnge.setLocationListener(listener);

        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeBroadReceviver, timeFilter);
    }


    public void setOnWeatherListener(OnWeatherListener listener) {
        weatherListener = listener;
    }

    public void onStartLocation() {
        // Without privacy consent, nothing is started and no listener callback is made.
        if (!MapClient.isAgreeProvacy(this)) {
            return;
        }
        locationEnge.start();
    }

    public Address getAddress() {
        return address;
    }

    public WeatherData getWeatherData() {
        return weatherData;
    }

    public List<LiviIndexItem> getLiviIndexDatas() {
        return liviIndexDatas;
    }

    private void onGetWeather(String lon, String lat) {
        // Arguments go longitude first, then latitude; on failure the cached weatherData keeps its
        // previous value.
        NineSDK.weather().getWeather(lon, lat, new OnRequestCallBack<WeatherData>() {
            @Override
            public void onSuccess(WeatherData result) {
                weatherData = result;
                if (weatherListener != null) {
                    weatherListener.onWeatherData(weatherData);
                }
            }

            @Override
            public void onFailed(int code, Throwable e) {
                if (weatherListener != null) {
                    weatherListener.onFailed(code, e.getMessage());
                }
            }
        });

    }

    private void onGetWeatherSub(String lon, String lat) {
        // Runs alongside onGetWeather, so a listener can get up to two onFailed calls for one fix,
        // one per request.
        NineSDK.weather().getWeatherSub(lon, lat, new OnRequestCallBack<List<LiviIndexItem>>() {
            @Override
            public void onSuccess(List<LiviIndexItem> result) {
                liviIndexDatas = result;
                if (weatherListener != null) {
                    weatherListener.onWeatherSubData(liviIndexDatas);
                }
            }

            @Override
            public void onFailed(int code, Throwable e) {
                if (weatherListener != null) {
                    weatherListener.onFailed(code, e.getMessage());
                }
            }
        });

    }

    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager manager = (PowerManager) getSystemService(Service.POWER_SERVICE);
            // A partial lock keeps the CPU running with the screen off; it is acquired without a
            // timeout, so only onDestroy releases it.
            wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, getClass().getSimpleName());
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * 定位回调
     */
    private final OnLocationListener listener = new OnLocationListener() {
        @Override
        public void onLocationChanged(Location mapLocation) {
            // A non-zero code means the fix failed: the listener gets that code with a fixed
            // message, and the stored address is left unchanged.
            if (mapLocation.getCode() != 0) {
                if (weatherListener != null) {
                    weatherListener.onFailed(mapLocation.getCode(), "fail");
                }
                return;
            }
            address.setLat(mapLocation.getLatitude());
            address.setLon(mapLocation.getLongitude());
            address.setCity(mapLocation.getCity());
            address.setDetail(mapLocation.getDistrict());//区
            address.setSubLocality(mapLocation.getStreet());
            if (weatherListener != null) {
                weatherListener.onAddress(address);
            }
            int code1 = mapLocation.getCode();
            if (code1 == 0) {
                // Coordinates are turned into strings by string concatenation before both
                // requests.
                onGetWeather(mapLocation.getLongitude() + "", mapLocation.getLatitude() + "");
                onGetWeatherSub(mapLocation.getLongitude() + "", mapLocation.getLatitude() + "");
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only a held lock, since releasing an unheld reference-counted wake lock throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(timeBroadReceviver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed while started.
        return START_STICKY;
    }
}
