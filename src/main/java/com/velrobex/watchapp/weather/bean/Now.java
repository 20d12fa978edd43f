package com.velrobex.watchapp.weather.bean;

import com.velrobex.watchapp.weather.bean.watch.WNow;

/**
 * Today's weather as the app shows it.
 */
public class Now extends WNow {
}
