package lib.watch.core.log.crash;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.watch.core.log.callback.CrashCallback;

/**
 * Uncaught-exception handler: writes one file per crash to crashDir (version text, then the
 * stack trace), tells the callback, then hands on to the previous default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler defaultHandler;
    public String crashDir;
    public String versionInfo;
    public boolean showLog;
    public CrashCallback callback;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (showLog) {
            Log.e("MTApp", "crash", e);
        }
        File file = null;
        if (crashDir != null) {
            File dir = new File(crashDir);
            if (dir.exists() || dir.mkdirs()) {
                file = new File(dir, "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt");
                try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
                    if (versionInfo != null) {
                        writer.print(versionInfo);
                    }
                    e.printStackTrace(writer);
                } catch (Exception ignored) {
                    file = null;
                }
            }
        }
        if (callback != null) {
            callback.onCrash(file, e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
