package com.velrobex.host.server;

import com.google.gson.JsonElement;

/**
 * The other version's hosts on the vendor stand-in server: the weather service
 * (GET /wether/getWether/{lat},{lng}, answering the observation stored for that place, a
 * failure for none) and the settings "watchapp.weather.url" and "watchapp.api.url" pointed at
 * it. The server routes exact paths, so each stored place gets its own route.
 */
public final class WatchAppRoutes {

    private WatchAppRoutes() {
    }

    public static VendorServer register(VendorServer s) {
        System.setProperty("watchapp.weather.url", s.url());
        System.setProperty("watchapp.api.url", s.url());
        return s;
    }

    /** Stores the weather ({now, daily}) of a place, as the weather feed would fill it. */
    public static void putWeather(VendorServer s, String lat, String lng, JsonElement weather) {
        s.open("GET", "/wether/getWether/" + lat + "," + lng, r -> weather);
    }
}
