/*
 * Hands out one process-wide IEngeLocation, created from the context of the first call; every
 * later call returns that same AEngeLocation, whatever context it passes.
 */
package com.velrobex.watch.map.client;

import android.content.Context;

public class LocationClient {
    public static int ENGE_AMAP;
    private static LocationClient instance;

    private static IEngeLocation location;
    public static IEngeLocation with(Context context){
        if(location == null){
            location = new AEngeLocation(context);
        }
        return location;
    }
}
