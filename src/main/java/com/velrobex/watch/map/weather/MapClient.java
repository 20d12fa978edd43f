/*
 * Keeps one lazily created, process-wide MapClient holding the app's location engine. Static
 * helpers persist the map privacy consent and pass it to the map SDK. init must run first,
 * otherwise location() returns null.
 */
package com.velrobex.watch.map.weather;

import android.content.Context;

import com.amap.api.maps.MapsInitializer;

public final class MapClient {
    private static volatile MapClient instance;
    private ILocationEnge locationEnge;

    public static MapClient map() {
        // Double-checked locking. The volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (MapClient.class) {
                if (instance == null) {
                    instance = new MapClient();
                }
            }
        }
        return instance;
    }

    private static final String AGREE_PROVACY = "mapprovacy";

    public static void provacy(Context context, boolean isagree) {
        // commit writes synchronously, so consent is stored before the SDK is told. The same flag
        // sets both shown and agreed.
        context.getSharedPreferences("map_prov", 0).edit()
                .putBoolean(AGREE_PROVACY, isagree).commit();
        MapsInitializer.updatePrivacyShow(context, isagree, isagree);
        MapsInitializer.updatePrivacyAgree(context, isagree);
    }

    public static boolean isAgreeProvacy(Context context) {
        return context.getSharedPreferences("map_prov", 0).getBoolean(AGREE_PROVACY, false);
    }

    public void init(Context context) {
        locationEnge = new AmapLocation(context);
    }

    protected ILocationEnge getLocationEnge() {
        return locationEnge;
    }

    public static ILocationEnge location() {
        return MapClient.map().getLocationEnge();
    }
}
