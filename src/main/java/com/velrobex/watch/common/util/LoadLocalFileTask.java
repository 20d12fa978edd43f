package com.velrobex.watch.common.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked or captured content Uri into the app's cache, off the main thread, and
 * reports the file path on the main thread.
 */
public final class LoadLocalFileTask {

    public interface OnLoadFileCallBack {
        void onFileLoaded(String filePath);

        void onFailure(String no);
    }

    private LoadLocalFileTask() {
    }

    public static void getUriToFilePath(Context context, Uri uri, OnLoadFileCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        Context app = context.getApplicationContext();
        new Thread(() -> {
            if (uri != null && "file".equals(uri.getScheme())) {
                main.post(() -> callBack.onFileLoaded(uri.getPath()));
                return;
            }
            File out = new File(app.getCacheDir(), "pick_" + System.currentTimeMillis());
            try (InputStream in = uri == null ? null : app.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    throw new java.io.FileNotFoundException(String.valueOf(uri));
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
                main.post(() -> callBack.onFileLoaded(out.getAbsolutePath()));
            } catch (Exception e) {
                main.post(() -> callBack.onFailure(String.valueOf(uri)));
            }
        }).start();
    }
}
