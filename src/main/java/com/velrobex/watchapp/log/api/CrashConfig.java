package com.velrobex.watchapp.log.api;

/**
 * Settings for MTCrashManager: whether crashes and logs are written, and where. Logs go to the
 * crash folder.
 */
public class CrashConfig {
    private final boolean openCrashDebug;
    private final boolean openLogDebug;
    private final String crashPath;

    private CrashConfig(Build build) {
        openCrashDebug = build.openCrashDebug;
        openLogDebug = build.openLogDebug;
        crashPath = build.crashPath;
    }

    public boolean isOpenCrashDebug() {
        return openCrashDebug;
    }

    public boolean isOpenLogDebug() {
        return openLogDebug;
    }

    public String getCrashPath() {
        return crashPath;
    }

    public String getLogPath() {
        return crashPath;
    }

    public static class Build {
        private boolean openCrashDebug;
        private boolean openLogDebug;
        private String crashPath;

        public Build setOpenCrashDebug(boolean openCrashDebug) {
            this.openCrashDebug = openCrashDebug;
            return this;
        }

        public Build setOpenLogDebug(boolean openLogDebug) {
            this.openLogDebug = openLogDebug;
            return this;
        }

        public Build setCrashPath(String crashPath) {
            this.crashPath = crashPath;
            return this;
        }

        public CrashConfig build() {
            return new CrashConfig(this);
        }
    }
}
