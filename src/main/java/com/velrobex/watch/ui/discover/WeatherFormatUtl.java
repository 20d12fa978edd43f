/*
 * Converts network weather data and an address into the watch weather model, which WeatherPage
 * then serializes to JSON. Null data returns null. A null daily list gives an empty day list, and
 * a null now model gives a WatchNow with none of its setters called.
 */
package com.velrobex.watch.ui.discover;

import com.velrobex.watch.smart.model.weather.WatchAddress;
import com.velrobex.watch.smart.model.weather.WatchDay;
import com.velrobex.watch.smart.model.weather.WatchNow;
import com.velrobex.watch.smart.model.weather.WatchWeather;
import com.bralelio.net.model.weather.Address;
import com.bralelio.net.model.weather.DailyModel;
import com.bralelio.net.model.weather.NowModel;
import com.bralelio.net.model.weather.WeatherData;

import java.util.ArrayList;
import java.util.List;

public class WeatherFormatUtl {
    public static WatchWeather formatWeather(WeatherData data, Address address) {
        if (data == null) {
            return null;
        }
        List<DailyModel> days = data.getDaily();
        NowModel now = data.getNow();
        List<WatchDay> watchDays = new ArrayList<>();
        if (days != null) {
            for (DailyModel model : days) {
                WatchDay watchDay = new WatchDay();
                watchDay.setFxDate(model.getFxDate());
                watchDay.setIconDay(model.getIconDay());
                watchDay.setTempMax(model.getTempMax());
                watchDay.setTempMin(model.getTempMin());
                watchDay.setTextDay(model.getTextDay());
                watchDays.add(watchDay);
            }
        }

        WatchNow watchNow = new WatchNow();
        if (now != null) {
            watchNow.setHumidity(now.getHumidity());
            watchNow.setIconNight(now.getIconNight());
            // A null temperature becomes 0; otherwise intValue() is used, which drops any fraction
            // of a floating value, for example 23.7 becomes 23.
            watchNow.setTemp(now.getTemp() == null ? 0 : now.getTemp().intValue());
            watchNow.setUvIndex(now.getUvIndex());
            watchNow.setWindScale(now.getWindScale());
            watchNow.setTextNight(now.getTextNight());
        }

        // address must be non-null here, because this line and the coordinate reads below
        // dereference it.
        WatchAddress watchAddress = new WatchAddress(address.getCity(), address.getDetail());

        // coordinates are sent to the watch as fixed-point values scaled by 10^7
        Double lat = Math.pow(10, 7) * address.getLat();
        Double lon = Math.pow(10, 7) * address.getLon();
        // longValue() truncates toward zero: latitude 22.5 becomes 225000000 and -33.25 becomes
        // -332500000.
        watchAddress.setLat(lat.longValue());
        watchAddress.setLon(lon.longValue());
        WatchWeather watchWeather = new WatchWeather();
        watchWeather.setAddress(watchAddress);
        watchWeather.setDaily(watchDays);
        watchWeather.setNow(watchNow);
        return watchWeather;
    }
}
