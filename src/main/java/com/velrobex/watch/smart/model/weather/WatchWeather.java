package com.velrobex.watch.smart.model.weather;

import java.io.Serializable;

/**
 * Weather sent to the watch (WEATHER) as JSON.
 */
public class WatchWeather implements Serializable {
    private WatchAddress address;
    private java.util.List<WatchDay> daily;
    private WatchNow now;

    public WatchAddress getAddress() {
        return address;
    }

    public void setAddress(WatchAddress address) {
        this.address = address;
    }

    public java.util.List<WatchDay> getDaily() {
        return daily;
    }

    public void setDaily(java.util.List<WatchDay> daily) {
        this.daily = daily;
    }

    public WatchNow getNow() {
        return now;
    }

    public void setNow(WatchNow now) {
        this.now = now;
    }

}
