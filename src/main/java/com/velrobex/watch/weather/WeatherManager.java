/*
 * Process-wide access point to the weather service: init binds to WeatherService, and once the
 * connection delivers the binder, every other method forwards to that service instance. Until the
 * binding connects, or after it drops, the forwarding methods do nothing or return null. A
 * listener set too early is lost, and callers must handle null data.
 */
package com.velrobex.watch.weather;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velrobex.watch.weather.service.OnWeatherListener;
import com.velrobex.watch.weather.service.WeatherService;
import com.bralelio.net.model.weather.Address;
import com.bralelio.net.model.weather.LiviIndexItem;
import com.bralelio.net.model.weather.WeatherData;

import java.util.List;

public class WeatherManager {
    private static WeatherManager instance;
    private WeatherService service;

    /**
     * Lazily creates the single instance with double-checked locking on the class object, so every
     * caller shares the same service reference.
     */
    public static WeatherManager weather() {
        if (instance == null) {
            synchronized (WeatherManager.class) {
                if (instance == null) {
                    instance = new WeatherManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        Intent it = new Intent(context, WeatherService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, but the service field stays
        // null until onServiceConnected runs asynchronously.
        context.bindService(it, connection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on WeatherService.onBind returning its local WeatherBinder.
            WeatherService.WeatherBinder weatherBinder = (WeatherService.WeatherBinder) service;
            WeatherManager.this.service = weatherBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public void setOnWeatherListener(OnWeatherListener listener) {
        if (service == null) {
            return;
        }
        service.setOnWeatherListener(listener);
    }

    public void onStartLocation() {
        if (service == null) {
            return;
        }
        service.onStartLocation();
    }

    public List<LiviIndexItem> getLiviIndexDatas() {
        if (service == null) {
            return null;
        }
        return service.getLiviIndexDatas();
    }

    public WeatherData getWeatherData() {
        if (service == null) {
            return null;
        }
        return service.getWeatherData();
    }

    public Address getAddress() {
        if (service == null) {
            return null;
        }
        return service.getAddress();
    }

}
