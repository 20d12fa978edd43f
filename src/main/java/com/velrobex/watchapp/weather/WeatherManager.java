/*
 * Finds the device's location, fetches current and 7-day weather for it, and merges both into a
 * WeathBean that is reported through an OnLoadWeatherCallBack. onLoadWeather drives the sequence:
 * it arms a 10-second timeout and starts a LocationService. On a usable fix it passes the
 * coordinates to getWeather, whose two chained QWeather requests feed parse. Each attempt replaces
 * the timer and the location service, while the last successful result sits in a static cache
 * shared by all instances. parseToWatchBean later converts such a result into a WatchWeathBean
 * with integer values.
 */
package com.velrobex.watchapp.weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.velrobex.watchapp.weather.util.WeatherDateUtil;
import com.velrobex.watchapp.weather.weather.EmIConCode;
import com.velrobex.watchapp.weather.weather.WeatherConstans;
import com.velrobex.watchapp.weather.weather.bean.WatchWeathBean;
import com.velrobex.watchapp.weather.weather.bean.WeathBean;
import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.view.QWeather;

import f.b.c.b;
import f.b.c.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WeatherManager {
    private static final String TAG = "WeatherManager: ";
    /**
     * Written only after a successful parse and null until then. Because it is static, all
     * instances share it.
     */
    private static WeathBean cacheWeather;

    private LocationService locationService;
    private Timer timer;
    /**
     * Weekday labels from R.array.week_arr, loaded at the start of onLoadWeather. parse uses them
     * to name each forecast day.
     */
    private String[] weeks;

    /**
     * 查询天气
     *
     * @param context
     * @param lon
     * @param lat
     */
    private void getWeather(Context context, String lon, String lat, WeatherConstans.OnWeathCallBack callBack) {
        // The query is longitude and latitude joined by a comma, e.g. lon 116.4 and lat 39.9 give
        // "116.4,39.9".
        String location = lon + "," + lat;
        QWeather.getWeatherNow(context, location, new QWeather.OnResultWeatherNowListener() {
            @Override
            public void onError(Throwable throwable) {
                if (callBack != null) {
                    callBack.error(throwable);
                }
            }

            @Override
            public void onSuccess(WeatherNowBean weatherNowBean) {
                // A response that arrives with a non-OK code becomes an error carrying that code's
                // text, and the 7-day request is never sent.
                if (weatherNowBean.getCode() != Code.OK) {
                    if (callBack != null) {
                        callBack.error(new Throwable(weatherNowBean.getCode().getTxt()));
                    }
                    return;
                }
                // The 7-day request goes out only after the current conditions succeed, so the
                // callback gets both results together or the error of the first step that failed.
                QWeather.getWeather7D(context, location, new QWeather.OnResultWeatherDailyListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (callBack != null) {
                            callBack.error(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(WeatherDailyBean s) {
                        if (s.getCode() != Code.OK) {
                            if (callBack != null) {
                                callBack.error(new Throwable(s.getCode().getTxt()));
                            }
                            return;
                        }
                        if (callBack != null) {
                            callBack.callback(weatherNowBean, s);
                        }
                    }
                });
            }
        });
    }

    /**
     * 组合接口返回的信息
     *
     * @param address
     * @param nowBean
     * @param dailyBean
     * @return
     * @throws Exception
     */
    private WeathBean parse(b address, WeatherNowBean nowBean, WeatherDailyBean dailyBean) throws Exception {
        // Builds the now block from the address, the current temperature and today's daily entry,
        // plus one Day7Bean for each daily entry, in API order.
        WeathBean weath = new WeathBean();
        WeathBean.NowBean nowBean1 = new WeathBean.NowBean();
        nowBean1.setAddress(new WeathBean.NowBean.Address(address.d, address.f, address.g));
        nowBean1.setTemp(nowBean.getNow().getTemp());
        List<WeathBean.Day7Bean> days = new ArrayList<>();
        // Today's date in the same format as fxDate, so the string match below finds today's
        // entry. If no entry matches, the now block gets no max/min temperatures or day/night
        // text.
        String sysDate = WeatherDateUtil.getSysToDate(WeatherDateUtil.FORMAT_YYMMdd_MidBar);
        for (WeatherDailyBean.DailyBean dailyBean1 : dailyBean.getDaily()) {
            // Icon codes arrive as strings, and a non-numeric one makes parseInt throw, which the
            // caller reports as a parse failure. The day and night texts come from the matched
            // EmIConCode, not from the API.
            EmIConCode dayIcon = EmIConCode.findIconCode(Integer.parseInt(dailyBean1.getIconDay()));
            EmIConCode nightIcon = EmIConCode.findIconCode(Integer.parseInt(dailyBean1.getIconNight()));
            if (sysDate.equals(dailyBean1.getFxDate())) {
                nowBean1.setTempMax(dailyBean1.getTempMax());
                nowBean1.setTempMin(dailyBean1.getTempMin());
                nowBean1.setTextDay(dayIcon.getText());
                nowBean1.setTextNight(nightIcon.getText());
            }
            WeathBean.Day7Bean day7Bean = new WeathBean.Day7Bean();
            day7Bean.setWeek(WeatherDateUtil.dateToWeek(dailyBean1.getFxDate(), WeatherDateUtil.FORMAT_YYMMdd_MidBar, weeks));
            day7Bean.setFxDate(dailyBean1.getFxDate());
            day7Bean.setTempMax(dailyBean1.getTempMax());
            day7Bean.setTempMin(dailyBean1.getTempMin());
            day7Bean.setIconDay(dayIcon.getCode() + "");
            day7Bean.setIconNight(nightIcon.getCode() + "");
            day7Bean.setTextDay(dayIcon.getText());
            day7Bean.setTextNight(nightIcon.getText());
            day7Bean.setWindDirDay(dailyBean1.getWindDirDay());
            day7Bean.setWindDirNight(dailyBean1.getWindDirNight());
            day7Bean.setWindScaleDay(dailyBean1.getWindScaleDay());
            day7Bean.setWindScaleNight(dailyBean1.getWindScaleNight());
            day7Bean.setUvIndex(dailyBean1.getUvIndex());
            day7Bean.setHumidity(dailyBean1.getHumidity());
            days.add(day7Bean);
        }
        weath.setNow(nowBean1);
        weath.setDaily(days);
        return weath;
    }

    /**
     * 定位超时
     */
    private void startLocation(WeatherConstans.OnLoadWeatherCallBack callBack) {
        // Cancels any earlier timeout first, so only one is pending per attempt.
        stopTimer();
        timer = new Timer();
        // Fires on the Timer's own thread after 10 * 1000 ms, i.e. 10 seconds, unless a location
        // result cancels it first. It then stops locating and reports a location failure.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (locationService != null) {
                    locationService.stop();
                }
                Log.e("Log: ", "定位超时");
                if (callBack != null) {
                    callBack.onFail(new Throwable("定位失败"));
                }
                stopTimer();
            }
        }, 10 * 1000);
    }

    private void stopTimer() {
        // Clearing the field makes a repeat call, including the one inside the timer task, do
        // nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public WeathBean getCacheWeather() {
        return cacheWeather;
    }

    public void getLocation(final Context context, c_2 listener) {
        // Stops any previous service before replacing it, so only the newest listener keeps
        // receiving locations.
        if (locationService != null) {
            locationService.stop();
        }
        locationService = new LocationService(context);
        locationService.registerListener(listener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    public void onLoadWeather(Context context, WeatherConstans.OnLoadWeatherCallBack callBack) {
        // Weekday labels are loaded before anything else because parse needs them. The timeout is
        // armed before locating starts, so it also covers a location service that never reports.
        weeks = context.getResources().getStringArray(R.array.week_arr);
        startLocation(callBack);
        getLocation(context, new c_2() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Cancels the pending timeout as soon as any location result arrives.
                stopTimer();
                // A null result, or a value of 167 in field e, ends the attempt as a failure and
                // stops the service.
                if (bdLocation == null || bdLocation.e == 167) {
                    if (locationService != null) {
                        locationService.stop();
                    }
                    if (callBack != null) {
                        callBack.onFail(new Throwable("定位失败"));
                    }
                    return;
                }
                b address = bdLocation.y;
                // A result with no address, or an empty d field, restarts the whole load: weeks
                // are reloaded, a fresh timeout is armed and a new location service replaces this
                // one.
                if (address == null || TextUtils.isEmpty(address.d)) {
                    onLoadWeather(context, callBack);
                    return;
                }
                // Tracking is stopped once a usable address arrives.
                if (locationService != null) {
                    locationService.stop();
                }
                // The h and g fields are sent to getWeather as the longitude and latitude strings,
                // in that order.
                String lon = bdLocation.h + "", lat = bdLocation.g + "";
                getWeather(context, lon, lat, new WeatherConstans.OnWeathCallBack() {
                    @Override
                    public void callback(WeatherNowBean nowBean, WeatherDailyBean dailyBean) {
                        try {
                            // Any exception while merging, such as a non-numeric icon code,
                            // becomes a "解析异常" failure and leaves the cache unchanged.
                            WeathBean weath = parse(address, nowBean, dailyBean);
                            cacheWeather = weath;
                            if (callBack != null) {
                                callBack.onSuccess(weath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFail(new Throwable("解析异常"));
                            }
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        if (callBack != null) {
                            // The underlying error is dropped, and every weather request failure
                            // reaches the caller with the same "获取失败" message.
                            callBack.onFail(new Throwable("获取失败"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Expects a WeathBean shaped like the output of parse. Temperatures, humidity, UV index and
     * icon codes must be integer strings: temp "23" becomes 23, while "23.5" makes parseInt throw
     * out of this method.
     */
    public WatchWeathBean parseToWatchBean(WeathBean weathbean) throws Exception {
        WeathBean.NowBean now = weathbean.getNow();
        List<WeathBean.Day7Bean> daily = weathbean.getDaily();
        WatchWeathBean watchBean = new WatchWeathBean();
        WeathBean.NowBean.Address address = now.getAddress();
        watchBean.setAddress(new WatchWeathBean.AddressBean(address.getCity(), address.getSubLocality(), address.getDetail()));
        watchBean.setCode(1);
        WatchWeathBean.NowBean nowBean = new WatchWeathBean.NowBean();
        nowBean.setTemp(Integer.parseInt(now.getTemp()));
        nowBean.setTextNight(now.getTextNight());
        List<WatchWeathBean.DailyBean> dailyBeans = new ArrayList<>();
        String datetoday = WeatherDateUtil.getSysToDate(WeatherDateUtil.FORMAT_YYMMdd_MidBar);
        for (WeathBean.Day7Bean day : daily) {
            // Today's entry, found by its date string, supplies the current wind scale, humidity,
            // UV index and night icon. Every entry, today's included, also becomes a daily item
            // with its date, day icon, max/min temperatures and day text.
            if (datetoday.equals(day.getFxDate())) {
                nowBean.setWindScale(day.getWindScaleDay());
                nowBean.setHumidity(Integer.parseInt(day.getHumidity()));
                nowBean.setUvIndex(Integer.parseInt(day.getUvIndex()));
                nowBean.setIconNight(Integer.parseInt(day.getIconNight()));
            }
            WatchWeathBean.DailyBean dailyBean = new WatchWeathBean.DailyBean();
            dailyBean.setFxDate(day.getFxDate());
            dailyBean.setIconDay(Integer.parseInt(day.getIconDay()));
            dailyBean.setTempMax(Integer.parseInt(day.getTempMax()));
            dailyBean.setTempMin(Integer.parseInt(day.getTempMin()));
            dailyBean.setTextDay(day.getTextDay());
            dailyBeans.add(dailyBean);
        }
        watchBean.setNow(nowBean);
        watchBean.setDaily(dailyBeans);
        return watchBean;
    }
}
