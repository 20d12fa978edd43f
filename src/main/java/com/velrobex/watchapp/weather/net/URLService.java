/*
 * The base host comes from the system property watchapp.weather.url, or else the default, and the
 * weather path follows it.
 */
package com.velrobex.watchapp.weather.net;

/**
 * url
 */
public final class URLService {

    public static final String HOST_URL = System.getProperty("watchapp.weather.url", "https://api.example:8080");

    /**
     * 天气接口
     */
    public static final String WEAHTER_URL = HOST_URL + "/wether/getWether/";

}
