package com.velrobex.host.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * The watch firmware endpoints of the vendor stand-in server for the main program's watch layer
 * (smart.server.ota and smart.server.binota): GET ota/getV1 (Bluetooth chip firmware, several
 * files) and ota/getV2 (single-file firmware) with customerno, upgradtype and version. It holds
 * the newest firmware of each upgrade type as files served by the server and answers
 * {version, downurl, urls, filesize, upgradtype, force}; the app compares the versions itself.
 * An upgrade type with no firmware answers a failure.
 */
public final class DialRoutes {

    /** Newest firmware by "path/upgradtype": version, file URLs, total size. */
    public static final Map<String, Object[]> FIRMWARE = new LinkedHashMap<>();

    private DialRoutes() {
    }

    public static void register(VendorServer server) {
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
