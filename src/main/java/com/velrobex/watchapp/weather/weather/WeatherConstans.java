/*
 * Declares two callback pairs: one delivers a loaded WeathBean or a failure, and one delivers the
 * SDK's current and daily weather beans together or an error.
 */
package com.velrobex.watchapp.weather.weather;

import com.velrobex.watchapp.weather.weather.bean.WeathBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;

public interface WeatherConstans {

    interface OnLoadWeatherCallBack{
        public void onSuccess(WeathBean watchWeathBean);
        public void onFail(Throwable throwable);
    }

    interface OnWeathCallBack {
        public void callback(WeatherNowBean weatherNowBean, WeatherDailyBean weatherDailyBean);
        public void error(Throwable throwable);
    }

}
