package com.velrobex.watchapp.log.log;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes MLog messages, one line each, to a daily file under the log folder while debug is on.
 * A new file starts with the system info.
 */
public class BuilderLog {
    private static final BuilderLog INSTANCE = new BuilderLog();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final SimpleDateFormat formatFile = new SimpleDateFormat("yyyy_MM_dd");
    private final SimpleDateFormat formatLine = new SimpleDateFormat("HH:mm:ss.SSS");
    private boolean openDebug;
    private String filePath;
    private String sysInfo = "";

    public static BuilderLog log() {
        return INSTANCE;
    }

    public void setOpenDebug(boolean openDebug) {
        this.openDebug = openDebug;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSysInfo(String sysInfo) {
        this.sysInfo = sysInfo;
    }

    public void postMLog(String msg) {
        if (!openDebug || TextUtils.isEmpty(filePath)) {
            return;
        }
        final String path = filePath;
        final long now = System.currentTimeMillis();
        writer.execute(() -> write(path, now, msg));
    }

    private void write(String path, long time, String msg) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "log_" + formatFile.format(new Date(time)) + ".log");
        StringBuilder sb = new StringBuilder();
        if (!file.exists()) {
            sb.append(sysInfo).append("\n");
        }
        sb.append(formatLine.format(new Date(time))).append(" ").append(msg).append("\n");
        try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(file, true), "utf-8")) {
            w.write(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
