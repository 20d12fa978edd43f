/*
 * Holds the header map that MusicServer.addHead writes and MTokenInterceptor reads for each
 * request.
 */
package com.velrobex.watch.music.net;

import java.util.HashMap;
import java.util.Map;

public class MusicSession {
    private Map<String, String> headers = new HashMap<String, String>();

    public Map<String, String> getHeads() {
        return headers;
    }

    public void putHeader(String key, String value) {
        // Writes lock on the map itself. getHeads returns the live map.
        synchronized (headers) {
            headers.put(key, value);
        }
    }
}
