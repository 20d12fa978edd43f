package lib.watch.core.log.writer;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes log lines to logcat (logcatEnabled) and, once logDir is set, appends them to
 * logDir/log.txt headed by versionInfo.
 */
public class LogWriter {

    private static final LogWriter INSTANCE = new LogWriter();

    public boolean logcatEnabled = true;
    public String logDir;
    public String versionInfo;

    public static LogWriter getInstance() {
        return INSTANCE;
    }

    public synchronized void write(String msg) {
        if (logcatEnabled) {
            Log.i("MTApp", String.valueOf(msg));
        }
        if (logDir == null) {
            return;
        }
        File dir = new File(logDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, "log.txt");
        boolean fresh = !file.exists();
        try (FileWriter writer = new FileWriter(file, true)) {
            if (fresh && versionInfo != null) {
                writer.write(versionInfo);
            }
            writer.write(msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
