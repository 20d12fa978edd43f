/*
 * Turns the provider's weather observables into cancellable requests. Each call runs on the IO
 * scheduler, retries failures and delivers to the callback on the Android main thread, then
 * returns the subscription wrapped as a RequestTask.
 */
package com.bralelio.net.weather;

import com.bralelio.net.model.weather.LiviIndexItem;
import com.bralelio.net.model.weather.WeatherData;
import com.bralelio.net.request.ISubscriber;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;
import com.bralelio.net.request.RequestTaskIml;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeatherServer implements IWeatherServer {

    private IWeatherProvider provider;

    public WeatherServer(IWeatherProvider provider) {
        this.provider = provider;
    }

    @Override
    public RequestTask getWeather(String lat, String lon, OnRequestCallBack<WeatherData> callBack) {
        // timeout comes before retry, so each of up to three attempts gets its own 5 second limit
        // before an error reaches the callback.
        Subscription subscription = provider.getWeather(lat, lon)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber<>(callBack));
        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getWeatherSub(String lat, String lon, OnRequestCallBack<List<LiviIndexItem>> callBack) {
        // The coordinates are joined into one "lat,lon" string; for example, "31.2" and "121.5"
        // become "31.2,121.5".
        Subscription subscription = provider.getWeatherSub(lat + "," + lon)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber<>(callBack));
        return RequestTaskIml.waperTask(subscription);
    }
}
