/*
 * Catches uncaught exceptions for the whole process once init installs it as the default handler.
 * In debug mode with a crash path set, it appends each exception's message and stack traces, plus
 * those of its cause chain, to a timestamped .crash file in that directory. A new file starts with
 * the system info. After that, either the listener is called or the exception goes to the
 * previously installed handler.
 */
package com.velrobex.watchapp.log.crash;

import android.content.Context;
import android.text.TextUtils;

import com.velrobex.watchapp.log.callback.CrashHandelListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

public class CrashTaskHandle implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private WeakReference<Context> mContext;
    /**
     * File names use second resolution, so two crashes in the same second are appended to one
     * file, and only the first of them gets the system-info header.
     */
    private SimpleDateFormat formatLog = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
    private boolean openDebug;
    private String sysInfo;
    private String filePath;
    private CrashHandelListener listener;


    public void init(Context context, String logSystem, String filePath, boolean openDebug) {
        // Held weakly so this handler does not keep the context alive.
        mContext = new WeakReference<>(context);
        this.openDebug = openDebug;
        sysInfo = logSystem;
        this.filePath = filePath;
        // The previous handler is kept so it can still receive exceptions that handleEx reports as
        // unhandled, or that no listener takes.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // handleEx returns false only for a null throwable. In every other case the listener, if
        // set, is notified instead of the previous handler; without one the previous handler runs.
        if ((!handleEx(ex) || listener == null) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else if (listener != null) {
            listener.onHanclCallBack();
        }
    }

    private boolean handleEx(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // With debug off or no path set, nothing is written, but the exception still counts as
        // handled, so a set listener receives it.
        if (!openDebug) {
            return true;
        }
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        File path = new File(filePath);

        if (!path.exists()) {
            path.mkdirs();
        }
        String timestamp = "crash_" + formatLog.format(System.currentTimeMillis())
                + ".crash";

        File fileCrash = new File(filePath, timestamp);
        StringWriter w = new StringWriter();
        PrintWriter pw = new PrintWriter(w);

        // getMessage may return null, and PrintWriter.append then writes the text "null".
        pw.append(ex.getMessage());
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();

        // printStackTrace already prints the "Caused by" sections, so causes repeat: for A caused
        // by B caused by C, B's trace appears twice and C's three times.
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }

        String writ = w.toString();
        // Built before the write so that file.exists() still tells whether this file is new.
        String log = buildCrashLog(fileCrash, writ);
        pw.close();
        saveCrashLogFile(fileCrash, log);

        return true;
    }



    private String buildCrashLog(File file, String log) {
        StringBuilder stringBuilder = new StringBuilder();

        // System info is only written once, at the top of a new file
        if (!file.exists()) {
            stringBuilder.append("系统信息:\n" + sysInfo + "\n");
        }

        stringBuilder
                .append("#start---------------------------\n")
                .append("时间:" + formatLog.format(System.currentTimeMillis()))
                .append("\n")
                .append(log)
                .append("\n")
                .append("#end-----------------------------\n");
        return stringBuilder.toString();
    }


    /**
     * Opens the file in append mode so that entries pile up in the same file; returns the path, or
     * null after printing the error if any step fails.
     */
    private String saveCrashLogFile(File file, String log) {
        try {

            FileOutputStream outputStream = new FileOutputStream(file, true);

            OutputStreamWriter writer = new OutputStreamWriter(outputStream, "utf-8");

            writer.write(log);
            writer.flush();
            outputStream.flush();
            outputStream.close();
            return file.getPath();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setListener(CrashHandelListener crashListener) {
        this.listener = crashListener;
    }
}
