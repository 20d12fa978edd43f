/*
 * Downloads one firmware file on the thread that runs it. It streams the response into a file
 * inside the filePath directory, reports progress about once a second and ends with an MTOtaInf
 * that describes the saved file. cancel can be called from another thread: it sets isCancel,
 * aborts the in-flight OkHttp call and tries to delete filePath. The read loop checks the flag on
 * every chunk, deletes the partial file and skips onComplete. HTTP errors and exceptions go to
 * onFail.
 */
package com.android.mt.watch.net.otaup.down;

import android.text.TextUtils;

import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.net.otaup.NetOtaMode;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * desc: 文件下载
 */

public class DownOTATask implements Runnable {

    /**
     * Size in bytes of each read and of the input stream's buffer.
     */
    private final int BUFF_SIZE = 1024;
    private OkHttpClient client;
    private OkHttpClient.Builder builder;
    private NetOtaMode.DataBean ota;
    private String filePath;
    /**
     * Shared between the downloading thread and the thread that calls cancel.
     */
    private AtomicBoolean isCancel;
    /**
     * Kept so that cancel can abort an execute or read that is blocked on the network.
     */
    private Call call;
    private OnDownOtaListener listener;

    public DownOTATask(NetOtaMode.DataBean downUrl, String filePath, OnDownOtaListener listener){
        this.isCancel = new AtomicBoolean(false);
        this.listener  = listener;

        builder = new OkHttpClient.Builder();
        // A client with OkHttp's default settings, separate from the one HttpOtaUpLoader
        // configures.
        client = builder.build();
        this.ota = downUrl;
        this.filePath = filePath;
        isCancel.set(false);
    }

    public void cancel() {
        // Set first, so the download that the call's cancel breaks off deletes its partial file.
        isCancel.set(true);
        if (call != null) {
            call.cancel();
            call = null;
        }
        // Tries to remove whatever file exists at filePath after the call is aborted.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if(file.exists()) {
                file.delete();
            }
        }
    }


    @Override
    public void run() {

        try {
            String downurl = ota.getDownurl();
            Request.Builder request = new Request.Builder();
            request.addHeader("User-Agent" ,"https://ota.example");
            request.url(downurl);
            call = client.newCall(request.build());
            // execute blocks this thread until the response headers arrive or the call fails.
            Response response = call.execute();

            if (response.isSuccessful()) {
                // filePath is treated as a directory and is created with any missing parents.
                File oadDir = new File(filePath);
                if (!oadDir.exists()) {
                    oadDir.mkdirs();

                }
                String url = response.request().url().toString();
                // Takes the name from the final URL after any redirects. The substring keeps the
                // leading slash: ".../fw/watch.bin" gives "/watch.bin", which File(parent, child)
                // resolves to a file inside filePath.
                String fileName = url.substring(url.lastIndexOf("/"));
                File otaFile = new File(filePath, fileName);

                // 开始下载
                long startTime = System.currentTimeMillis();
                long timeStartTime = System.currentTimeMillis();
                byte[] buff = new byte[BUFF_SIZE];
                // OkHttp reports -1 when the length is unknown, and that value is passed on as
                // total in progress reports.
                int total = (int) response.body().contentLength();
                int hasDown = 0;
                long downloadedInBytes = 0L;
                long len;
                BufferedInputStream bis = new BufferedInputStream(response.body().byteStream(),
                        BUFF_SIZE);
                RandomAccessFile raf = null;
                try {
                raf = new RandomAccessFile(otaFile, "rw");
                // Writing starts at byte 0 of the target file.
                raf.seek(0L);

                long percent = 0L;
                while ((len = bis.read(buff, 0, BUFF_SIZE)) != -1) {
                    // The flag is checked after each read and before writing, so the chunk just
                    // read is dropped on cancel.
                    if (isCancel.get()) {
                        break;
                    }
                    raf.write(buff, 0, (int) len);
                    hasDown += len;

                    // Samples speed at most every 10 ms as bytes since the last sample divided by
                    // elapsed milliseconds, times 1000. For example, 5120 bytes in 20 ms gives
                    // 256000 bytes per second.
                    long time = System.currentTimeMillis() - startTime;
                    if (time >= 10L) {
                        long downloaded = hasDown;
                        startTime = System.currentTimeMillis();
                        percent = (long) ((float) (downloaded - downloadedInBytes)
                                / (float) time * 1000);
                        downloadedInBytes = downloaded;
                    }

                    // Progress is throttled to about one report per second and carries the most
                    // recent speed sample.
                    long timeTime = System.currentTimeMillis() - timeStartTime;
                        if (timeTime >= 1000L) {
                            if (listener != null) {
                                listener.onProgress(total, hasDown, percent);
                            }
                            timeStartTime = System.currentTimeMillis();
                        }

                }
                } finally {
                    // The nested finally closes the file even if closing the input stream throws,
                    // then deletes the partial file if the download was cancelled.
                    try {
                        bis.close();
                    } finally {
                        if (raf != null) {
                            raf.close();
                        }
                        if (isCancel.get()) {
                            otaFile.delete();
                        }
                    }
                }
                MTOtaInf otaInf = new MTOtaInf();
                otaInf.setIsForced(ota.getForce());
                otaInf.setFilePath(otaFile.getPath());
                otaInf.setSize(otaFile.length());
                // The version is split on literal dots: "1.2.3" gives major 1, minor 2 and mid 3.
                String vesions[] = ota.getVersion().split("\\.");
                otaInf.setMajor(Integer.parseInt(vesions[0]));
                otaInf.setMinor(Integer.parseInt(vesions[1]));
                otaInf.setMid(Integer.parseInt(vesions[2]));
                // MTOtaInf is built even after a cancel, but onComplete is not called then.
                if (!isCancel.get()) {
                    if (listener != null) {
                        listener.onComplete(ota, otaInf);
                    }
                }
            } else {
                // A non-2xx response is closed, then reported with its HTTP status code and
                // message.
                response.close();
                if (listener != null) {
                    listener.onFail(response.code(), new Throwable(response.message()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(0, e);
            }
        }
    }
}
