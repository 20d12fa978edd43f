package lib.watch.core.log;

import android.util.Log;

import lib.watch.core.log.writer.LogWriter;

/**
 * The other version's log: to logcat while debug is on, and through LogWriter.
 */
public class Logger {

    public static boolean debug = false;

    public static void log(String msg) {
        if (debug) {
            Log.d("MTApp", String.valueOf(msg));
        }
        LogWriter.getInstance().write(msg);
    }
}
