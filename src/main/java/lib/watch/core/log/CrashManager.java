package lib.watch.core.log;

import lib.watch.core.log.crash.CrashHandler;

/**
 * Holds the installed crash handler, the log root and the app version text.
 */
public class CrashManager {

    public static String versionInfo;
    public String logRootPath;
    public CrashHandler crashHandler;

    public static class Holder {
        public static final CrashManager INSTANCE = new CrashManager();
    }
}
