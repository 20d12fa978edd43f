package com.android.mt.watch.log;

import android.util.Log;

/**
 * Logging front end of the watch SDK, in the manner of com.velrobex.watchapp.log.MLog: nothing is
 * written to logcat until setDebugModel(true) turns it on.
 */
public class MTLog {

    private static final String TAG = "MTLog";
    private static boolean debug = false;

    public static void setDebugModel(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (debug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
