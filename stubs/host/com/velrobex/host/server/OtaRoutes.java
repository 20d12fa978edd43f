package com.velrobex.host.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * The firmware update endpoint of the vendor stand-in server for the other version's watch SDK
 * (com.android.mt.watch: GET ota/get?devicetype=&version=), and the setting "mt.ota.url" pointed
 * at it. It holds the newest firmware of each device type (a file served from the server's
 * files) and answers {data: {downurl, force, version}}: the file's address when the asked
 * version is older, an empty address when it is current. An unknown device type answers a
 * failure.
 */
public final class OtaRoutes {

    /** Newest firmware by device type: version "major.minor.mid", forced or not, its bytes. */
    public static final Map<String, Object[]> FIRMWARE = new LinkedHashMap<>();

    private OtaRoutes() {
    }

    public static void register(VendorServer server) {
        byte[] image = new byte[6000];
        new Random(2523).nextBytes(image);
        publish(server, "MT2523", "1.2.4", false, image);
        server.open("GET", "/ota/get", req -> {
            Object[] newest = FIRMWARE.get(req.q("devicetype"));
            if (newest == null) {
                throw new VendorServer.Failure("unknown device type");
            }
            String asked = req.q("version");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", newest[0]);
            data.put("force", newest[1]);
            data.put("downurl", asked != null && older(asked, (String) newest[0]) ? newest[2] : "");
            return data;
        });
        System.setProperty("mt.ota.url", server.url() + "/");
    }

    /** Publishes a firmware image as the newest of the device type. */
    public static void publish(VendorServer server, String deviceType, String version, boolean force, byte[] image) {
        String url = server.putFile("ota/" + deviceType + "_" + version + ".bin", image);
        FIRMWARE.put(deviceType, new Object[]{version, force ? 1 : 0, url});
    }

    private static boolean older(String asked, String newest) {
        String[] a = asked.split("\\.");
        String[] n = newest.split("\\.");
        for (int i = 0; i < Math.max(a.length, n.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < n.length ? Integer.parseInt(n[i].trim()) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }
}
