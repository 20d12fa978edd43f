/*
 * Routes messages to the Android log at one of five levels and also forwards each message to
 * BuilderLog, but only while openDebug is on. The overloads that take a module name put that name
 * in front of the message. The single-argument overloads put TAG in front instead, so their text
 * holds the tag a second time, followed by an extra ": ".
 */
package com.velrobex.watchapp.log;

import android.util.Log;

import com.velrobex.watchapp.log.log.BuilderLog;

public class MLog {

    /**
     * Set by MTCrashManager.init from the config; while false, every method here logs nothing.
     */
    public static boolean openDebug = false;
    private static final String TAG = "MLog: ";
    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_3 = 3;
    private static final int LEVEL_4 = 4;
    private static final int LEVEL_5 = 5;

    public static void i(String moduleName, String info) {
        show(LEVEL_1, moduleName + ": " + info);
    }

    public static void d(String moduleName, String info) {
        show(LEVEL_2, moduleName + ": " + info);
    }

    public static void v(String moduleName, String info) {
        show(LEVEL_3, moduleName + ": " + info);
    }

    public static void e(String moduleName, String info) {
        show(LEVEL_4, moduleName + ": " + info);
    }

    public static void w(String moduleName, String info) {
        show(LEVEL_5, moduleName + ": " + info);
    }

    public static void i(String info) {
        show(LEVEL_1, TAG + ": " + info);
    }

    public static void d(String info) {
        show(LEVEL_2, TAG + ": " + info);
    }

    public static void v(String info) {
        show(LEVEL_3, TAG + ": " + info);
    }

    public static void e(String info) {
        show(LEVEL_4, TAG + ": " + info);
    }

    public static void w(String info) {
        show(LEVEL_5, TAG + ": " + info);
    }


    /**
     * Returns the result of the Log call, or -1 when logging is off or the level is not one of the
     * five constants. Example: d("Net", "ok") sends "Net: ok" to BuilderLog and to Log.d under the
     * tag "MLog: ".
     */
    private static int show(int level, String msg) {

        if (!openDebug) {
            return -1;
        }

        BuilderLog.log()
                .postMLog(msg);

        switch (level) {
            case LEVEL_1:
                return Log.i(TAG, msg);
            case LEVEL_2:
                return Log.d(TAG, msg);
            case LEVEL_3:
                return Log.v(TAG, msg);
            case LEVEL_4:
                return Log.e(TAG, msg);
            case LEVEL_5:
                return Log.w(TAG, msg);
        }
        return -1;
    }


}
