package com.velrobex.host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The other version's hosts on the vendor stand-in server: the weather service
 * (GET /wether/getWether/{lat},{lng}, answering the observation stored for that place, a
 * failure for none), the watch-face catalogue (POST /watch/list with {customerno}, answering the
 * faces published for that customer number) and the settings "watchapp.weather.url" and
 * "watchapp.api.url" pointed at it. Hosts.start() registers it too: the main program's W2/W3 faces
 * screen posts /watch/list to the vendor server. The server routes exact paths, so each stored place gets its
 * own route.
 */
public final class WatchAppRoutes {

    private WatchAppRoutes() {
    }

    public static VendorServer register(VendorServer s) {
        System.setProperty("watchapp.weather.url", s.url());
        System.setProperty("watchapp.api.url", s.url());
        s.open("POST", "/watch/list", r -> {
            JsonElement no = r.json().get("customerno");
            return s.store.list(no == null || no.isJsonNull() ? null : "customer:" + no.getAsString(), "dials");
        });
        return s;
    }

    /** Stores the weather ({now, daily}) of a place, as the weather feed would fill it. */
    public static void putWeather(VendorServer s, String lat, String lng, JsonElement weather) {
        s.open("GET", "/wether/getWether/" + lat + "," + lng, r -> weather);
    }

    /** Publishes a watch face ({id, name, dial_img, watchid, ...}) for a customer number. */
    public static void putDial(VendorServer s, String customerno, JsonObject dial) {
        JsonArray dials = s.store.list("customer:" + customerno, "dials");
        synchronized (s.store) {
            dials.add(dial);
        }
    }
}
