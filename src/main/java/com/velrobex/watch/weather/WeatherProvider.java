/*
 * Starts the weather service binding through the shared WeatherManager when the provider
 * initializes.
 */
package com.velrobex.watch.weather;

import android.content.Context;

import com.velrobex.watch.common.BasicProvider;

public class WeatherProvider extends BasicProvider {
    @Override
    protected void onInit(Context context) {
        //初始化天气服务
        WeatherManager.weather().init(context);
    }
}
