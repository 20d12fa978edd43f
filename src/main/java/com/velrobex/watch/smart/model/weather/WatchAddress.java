package com.velrobex.watch.smart.model.weather;

import java.io.Serializable;

/**
 * Place of the weather sent to the watch.
 */
public class WatchAddress implements Serializable {
    private String city;
    private String detail;
    private long lat;
    private long lon;

    public WatchAddress(String city, String detail) {
        this.city = city;
        this.detail = detail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getLat() {
        return lat;
    }

    public void setLat(long lat) {
        this.lat = lat;
    }

    public long getLon() {
        return lon;
    }

    public void setLon(long lon) {
        this.lon = lon;
    }

}
