/*
 * Sets up crash and log handling for the whole process. initCrash turns a single debug flag into a
 * CrashConfig. init then passes that config's paths and flags to BuilderLog, MLog and a new
 * CrashTaskHandle, which becomes the default uncaught-exception handler. A version string is built
 * on each init and kept as the static sysInfo, which both the log writer and the crash files use.
 */
package com.velrobex.watchapp.log;

import android.content.Context;
import android.os.Environment;

import com.velrobex.watchapp.log.api.BrandUtil;
import com.velrobex.watchapp.log.api.CrashConfig;
import com.velrobex.watchapp.log.callback.CrashHandelListener;
import com.velrobex.watchapp.log.crash.CrashTaskHandle;
import com.velrobex.watchapp.log.log.BuilderLog;

import java.io.File;

public class MTCrashManager {
    private static String sysInfo = "";
    private String logPath;
    private CrashTaskHandle crashTaskHandle;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static final class SinglHold {
        private static final MTCrashManager INSTANCE = new MTCrashManager();
    }

    public static MTCrashManager getInstance() {
        return SinglHold.INSTANCE;
    }


    /**
     * Sets up crash and log handling; in debug mode crash logs are written to external storage.
     */
    public static void initCrash(Context context, boolean debug, CrashHandelListener listener) {
        CrashConfig.Build build = new CrashConfig.Build();
        build.setOpenCrashDebug(debug);
        build.setOpenLogDebug(debug);
        // Only in debug mode is the crash directory set, to ifun/log under external storage.
        if (debug) {
            build.setCrashPath(Environment.getExternalStorageDirectory() + File.separator + "ifun" + File.separator + "log");
        }
        // init must come first, because setCrashListener does nothing while crashTaskHandle is
        // still null.
        getInstance().init(context, build.build());
        getInstance().setCrashListener(listener);
    }

    public void init(Context context, CrashConfig crashConfig) {

        // Each call replaces the static sysInfo and installs a new handler; that handler captures
        // the one installed before it, so a second init puts a new handler in front of the old
        // one.
        sysInfo = buildSystemInfo(context);

        logPath = crashConfig.getLogPath();
        BuilderLog.log().setOpenDebug(crashConfig.isOpenLogDebug());
        BuilderLog.log().setFilePath(logPath);
        BuilderLog.log().setSysInfo(sysInfo);

        MLog.openDebug = crashConfig.isOpenLogDebug();

        crashTaskHandle = new CrashTaskHandle();

        crashTaskHandle.init(context, sysInfo, crashConfig.getCrashPath(), crashConfig.isOpenCrashDebug());
    }

    public void setCrashListener(CrashHandelListener crashListener) {
        if (crashTaskHandle != null) {
            crashTaskHandle.setListener(crashListener);
        }
    }

    /**
     * The result looks like "version Name：x\nversion Code：y\n", and each line uses a full-width
     * colon.
     */
    public String buildSystemInfo(Context context) {
        String info = "";
        String versionName = "version Name：" + BrandUtil.getVersionName(context) + "\n";
        String versionCode = "version Code：" + BrandUtil.getVersionCode(context) + "\n";

        info += versionName;
        info += versionCode;

        return info;
    }

    public static String getSysInfo() {
        return sysInfo;
    }


}
