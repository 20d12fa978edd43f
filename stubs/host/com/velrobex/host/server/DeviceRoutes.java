package com.velrobex.host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Bound watches, the watch contacts and the weather of the vendor server stand-in. Weather comes
 * from the observations stored with putWeather (as the vendor's weather feed would fill them),
 * answered for the nearest stored place within one degree.
 */
public final class DeviceRoutes {

    private DeviceRoutes() {
    }

    static void register(VendorServer s) {
        s.route("POST", "/api/device/binddevice", r -> {
            JsonObject p = r.json();
            String mac = AccountRoutes.require(AccountRoutes.str(p, "mac"), "mac");
            String owner = owner(s, mac);
            if (owner != null && !owner.equals(r.account)) {
                throw new VendorServer.Failure("device is bound to another account");
            }
            JsonArray devices = s.store.list(r.account, "device");
            remove(devices, mac);
            p.add("otaversion", p.get("firmwareversion"));
            devices.add(p);
            return "ok";
        });
        s.route("GET", "/api/device/changedevice", r -> {
            JsonArray devices = s.store.list(r.account, "device");
            JsonObject device = remove(devices, r.q("mac"));
            if (device == null) {
                throw new VendorServer.Failure("device not bound");
            }
            devices.add(device);
            List<String> macs = new ArrayList<>();
            for (int i = devices.size() - 1; i >= 0; i--) {
                macs.add(devices.get(i).getAsJsonObject().get("mac").getAsString());
            }
            return macs;
        });
        s.route("GET", "/api/device/getDevices", r -> {
            JsonArray devices = s.store.list(r.account, "device");
            JsonArray newestFirst = new JsonArray();
            for (int i = devices.size() - 1; i >= 0; i--) {
                newestFirst.add(devices.get(i));
            }
            return newestFirst;
        });
        s.route("GET", "/api/device/isbind", r -> {
            String owner = owner(s, r.q("mac"));
            JsonObject body = new JsonObject();
            // true: this account may bind it (free, or already its own)
            body.addProperty("isbind", owner == null || owner.equals(r.account));
            return body;
        });
        s.route("GET", "/api/device/unbinddevice", r -> {
            if (remove(s.store.list(r.account, "device"), r.q("mac")) == null) {
                throw new VendorServer.Failure("device not bound");
            }
            return "ok";
        });
        s.route("GET", "/api/contacts/list", r -> s.store.list(r.account, "contacts"));
        s.route("POST", "/api/contacts/save", r -> {
            JsonArray list = r.json().getAsJsonArray("list");
            String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonArray saved = new JsonArray();
            for (JsonElement e : list) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("createdate") || c.get("createdate").isJsonNull()) {
                    c.addProperty("createdate", today);
                }
                saved.add(c);
            }
            JsonArray contacts = s.store.list(r.account, "contacts");
            while (contacts.size() > 0) {
                contacts.remove(0);
            }
            contacts.addAll(saved);
            return saved;
        });
        s.route("GET", "/api/weather/now", r -> nearest(s, Double.parseDouble(r.q("lon")), Double.parseDouble(r.q("lat")))
                .get("weather"));
        s.route("GET", "/api/weather/indices", r -> {
            String[] lonLat = r.q("location").split(",");
            return nearest(s, Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1])).get("indices");
        });
    }

    /**
     * Stores the observation of a place: weather is a WeatherData ({now, nowSub, daily}),
     * indices a list of LiviIndexItem.
     */
    public static void putWeather(VendorServer s, double lon, double lat, JsonObject weather, JsonArray indices) {
        synchronized (s.store) {
            JsonObject place = new JsonObject();
            place.addProperty("lon", lon);
            place.addProperty("lat", lat);
            place.add("weather", weather);
            place.add("indices", indices);
            s.store.list(null, "weather").add(place);
        }
    }

    private static JsonObject nearest(VendorServer s, double lon, double lat) {
        JsonObject best = null;
        double bestDistance = 1;
        for (JsonElement e : s.store.list(null, "weather")) {
            JsonObject place = e.getAsJsonObject();
            double d = Math.hypot(place.get("lon").getAsDouble() - lon, place.get("lat").getAsDouble() - lat);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        if (best == null) {
            throw new VendorServer.Failure("no weather for this place");
        }
        return best;
    }

    private static String owner(VendorServer s, String mac) {
        for (String account : s.store.accounts()) {
            for (JsonElement d : s.store.list(account, "device")) {
                if (d.getAsJsonObject().get("mac").getAsString().equalsIgnoreCase(mac)) {
                    return account;
                }
            }
        }
        return null;
    }

    private static JsonObject remove(JsonArray devices, String mac) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAsJsonObject().get("mac").getAsString().equalsIgnoreCase(mac)) {
                return devices.remove(i).getAsJsonObject();
            }
        }
        return null;
    }
}
