/*
 * Process-wide entry point that lazily creates one WearKitAPI holding a WearWatchApi; call init
 * with a Context before using the instance returned by wz.
 */
package com.alvivik.wear;

import android.content.Context;

public final class WearKitAPI {

    private WearWatchApi connection = new WearWatchApi();
    private static WearKitAPI instance;

    /*util apis*/
    protected static WearKitAPI api() {
        // Double-checked creation, so concurrent first calls share one instance.
        if (instance == null) {
            synchronized (WearKitAPI.class) {
                if (instance == null) {
                    instance = new WearKitAPI();
                }
            }
        }
        return instance;
    }

    public static void init(Context context, boolean debug) {
        api().connection.init(context, debug);
    }

    public static WearWatchApi wz() {
        return api().connection;
    }
}
