package com.velrobex.host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The watch firmware endpoints of the vendor stand-in server for the main program's watch layer
 * (smart.server.ota and smart.server.binota): GET ota/getV1 (Bluetooth chip firmware, several
 * files) and ota/getV2 (single-file firmware) with customerno, upgradtype and version. It holds
 * the newest firmware of each upgrade type as files served by the server and answers
 * {version, downurl, urls, filesize, upgradtype, force}; the app compares the versions itself.
 * An upgrade type with no firmware answers a failure.
 * <p>
 * Also the watch-face market (api/watchmarket, api/watchbanner): labelled groups of market dials
 * as publishDial() (the vendor's console) puts them, a dial's details, a label's dials by page,
 * the picture of a dial id, and the market and custom dials among the ids a watch holds; and the
 * user's custom dials (img/uploadcustwatch, api/custom/add, mid, del, get): an uploaded picture
 * is stored and served both as the picture and, unconverted, as the watch's file; a new custom
 * dial gets its custom id and the dial id (1000 + custom id) it is installed under.
 */
public final class DialRoutes {

    /** Newest firmware by "path/upgradtype": version, file URLs, total size. */
    public static final Map<String, Object[]> FIRMWARE = new LinkedHashMap<>();

    private DialRoutes() {
    }

    public static void register(VendorServer server) {
        registerMarket(server);
        byte[] image = new byte[5000];
        new Random(4).nextBytes(image);
        publish(server, "/ota/getV2", 1, "1.3.0", image);
        for (String path : new String[]{"/ota/getV1", "/ota/getV2"}) {
            server.open("GET", path, req -> {
                Object[] newest = FIRMWARE.get(path + "/" + req.qInt("upgradtype", 1));
                if (newest == null) {
                    throw new VendorServer.Failure("no firmware");
                }
                String[] urls = (String[]) newest[1];
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("version", newest[0]);
                data.put("downurl", urls[0]);
                data.put("urls", urls);
                data.put("filesize", String.valueOf(newest[2]));
                data.put("upgradtype", req.qInt("upgradtype", 1));
                data.put("force", 0);
                return data;
            });
        }
    }

    /** Registers the watch-face market and custom-dial endpoints. */
    static void registerMarket(VendorServer s) {
        s.open("GET", "/api/watchmarket/getWatchlist", r -> {
            JsonObject market = new JsonObject();
            market.add("tlist", s.store.list(null, "dialLabels"));
            return market;
        });
        s.open("GET", "/api/watchbanner/get", r -> s.store.list(null, "dialBanners"));
        s.open("GET", "/api/watchmarket/getWatchById", r -> {
            JsonObject dial = marketDial(s, "marketid", r.qInt("marketid", -1));
            if (dial == null) {
                throw new VendorServer.Failure("no such dial");
            }
            return dial;
        });
        s.open("GET", "/api/watchmarket/getpicByWatchid", r -> {
            JsonObject dial = marketDial(s, "watchid", r.qInt("watchid", -1));
            if (dial == null) {
                throw new VendorServer.Failure("no such dial");
            }
            return dial.get("picurl");
        });
        s.open("GET", "/api/watchmarket/getmarketsbylabel", r -> {
            JsonArray dials = new JsonArray();
            for (JsonElement label : s.store.list(null, "dialLabels")) {
                if (label.getAsJsonObject().get("labelid").getAsInt() == r.qInt("labelid", -1)) {
                    dials = label.getAsJsonObject().getAsJsonArray("list");
                }
            }
            int rows = r.qInt("rows", 0) > 0 ? r.qInt("rows", 0) : 20, page = Math.max(1, r.qInt("page", 1));
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * rows; i < Math.min(dials.size(), page * rows); i++) {
                pageRows.add(dials.get(i));
            }
            JsonObject body = new JsonObject();
            body.addProperty("page", page);
            body.addProperty("totalpages", (dials.size() + rows - 1) / rows);
            body.add("rows", pageRows);
            return body;
        });
        s.route("GET", "/api/watchmarket/getinstallsbyWatchid", r -> {
            Set<Integer> ids = new HashSet<>();
            for (String id : r.q("watchids") == null ? new String[0] : r.q("watchids").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
            JsonArray markets = new JsonArray(), custom = new JsonArray();
            for (JsonElement label : s.store.list(null, "dialLabels")) {
                for (JsonElement d : label.getAsJsonObject().getAsJsonArray("list")) {
                    if (ids.contains(d.getAsJsonObject().get("watchid").getAsInt())) {
                        markets.add(d);
                    }
                }
            }
            for (JsonElement d : s.store.list(r.account, "customDial")) {
                if (ids.contains(d.getAsJsonObject().get("watchid").getAsInt())) {
                    custom.add(d);
                }
            }
            JsonObject body = new JsonObject();
            body.add("customWatch", custom);
            body.add("markets", markets);
            return body;
        });
        s.route("POST", "/img/uploadcustwatch", r -> {
            Map.Entry<String, byte[]> file = r.part("file");
            if (file == null) {
                throw new VendorServer.Failure("no file");
            }
            String name = r.account + "-" + System.nanoTime() + "-" + file.getKey();
            JsonObject img = new JsonObject();
            img.addProperty("picurl", s.putFile(name, file.getValue()));
            img.addProperty("lzmaFile", s.putFile(name.replace(".png", "") + ".lzma", file.getValue()));
            return img;
        });
        s.route("POST", "/api/custom/add", r -> {
            JsonObject dial = r.json();
            JsonArray mine = s.store.list(r.account, "customDial");
            int customid = 1;
            for (JsonElement d : mine) {
                customid = Math.max(customid, d.getAsJsonObject().get("customid").getAsInt() + 1);
            }
            dial.addProperty("customid", customid);
            dial.addProperty("watchid", 1000 + customid);
            mine.add(dial);
            return dial;
        });
        s.route("POST", "/api/custom/mid", r -> {
            JsonObject dial = r.json();
            JsonArray mine = s.store.list(r.account, "customDial");
            for (int i = 0; i < mine.size(); i++) {
                if (mine.get(i).getAsJsonObject().get("customid").getAsInt() == dial.get("customid").getAsInt()) {
                    mine.set(i, dial);
                    return "ok";
                }
            }
            throw new VendorServer.Failure("no such custom dial");
        });
        s.route("GET", "/api/custom/del", r -> {
            JsonArray mine = s.store.list(r.account, "customDial");
            for (int i = 0; i < mine.size(); i++) {
                if (mine.get(i).getAsJsonObject().get("customid").getAsInt() == r.qInt("customid", -1)) {
                    mine.remove(i);
                    return "ok";
                }
            }
            throw new VendorServer.Failure("no such custom dial");
        });
        s.route("GET", "/api/custom/get", r -> s.store.list(r.account, "customDial"));
    }

    private static JsonObject marketDial(VendorServer s, String key, int value) {
        for (JsonElement label : s.store.list(null, "dialLabels")) {
            for (JsonElement d : label.getAsJsonObject().getAsJsonArray("list")) {
                if (d.getAsJsonObject().get(key).getAsInt() == value) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Publishes a market dial under a label (as the vendor's console would): its background and
     * thumbnail watch files are served as name_dialid.lzma (the app saves each as name.lzma), and
     * the dial gets the next market id. Returns the dial.
     */
    public static JsonObject publishDial(VendorServer s, int labelid, String label, int watchid, String name,
                                         byte[] background, byte[] thumbnail) {
        synchronized (s.store) {
            JsonArray labels = s.store.list(null, "dialLabels");
            JsonObject group = null;
            int marketid = 1;
            for (JsonElement l : labels) {
                if (l.getAsJsonObject().get("labelid").getAsInt() == labelid) {
                    group = l.getAsJsonObject();
                }
                for (JsonElement d : l.getAsJsonObject().getAsJsonArray("list")) {
                    marketid = Math.max(marketid, d.getAsJsonObject().get("marketid").getAsInt() + 1);
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("labelid", labelid);
                group.addProperty("labelname", label);
                group.addProperty("labelen", label);
                group.addProperty("jumptype", 2);
                group.add("list", new JsonArray());
                labels.add(group);
            }
            JsonObject dial = new JsonObject();
            dial.addProperty("marketid", marketid);
            dial.addProperty("watchid", watchid);
            dial.addProperty("watchname", name);
            dial.addProperty("watchnameen", name);
            dial.addProperty("picurl", s.putFile("dial" + watchid + "_pic.png", thumbnail));
            dial.addProperty("desc", name);
            dial.addProperty("price", "0");
            dial.addProperty("paytype", 0);
            dial.addProperty("ressize", String.valueOf((background.length + thumbnail.length) / 1024f));
            dial.addProperty("zip", s.putFile("bg_" + watchid + ".lzma", background) + ";"
                    + s.putFile("thumbnail_" + watchid + ".lzma", thumbnail));
            group.getAsJsonArray("list").add(dial);
            return dial;
        }
    }

    /** Publishes firmware files as the newest of an endpoint and upgrade type. */
    public static void publish(VendorServer server, String path, int upgradtype, String version, byte[]... files) {
        String[] urls = new String[files.length];
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            urls[i] = server.putFile("fw" + path.replace('/', '_') + "_" + upgradtype + "_" + version + "_" + i + ".bin", files[i]);
            size += files[i].length;
        }
        FIRMWARE.put(path + "/" + upgradtype, new Object[]{version, urls, size});
    }
}
