package com.android.mt.watch.net.otaup.down;

import android.text.TextUtils;

import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.net.otaup.NetOtaMode;

import h.a0;
import h.c0;
import h.d0;
import h.f0;
import h.i_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * desc: 文件下载
 */

public class DownOTATask implements Runnable {

    private final int BUFF_SIZE = 1024;
    private a0 client;
    private a0.b builder;
    private NetOtaMode.DataBean ota;
    private String filePath;
    private AtomicBoolean isCancel;
    private i_2 call;
    private OnDownOtaListener listener;

    public DownOTATask(NetOtaMode.DataBean downUrl, String filePath, OnDownOtaListener listener){
        this.isCancel = new AtomicBoolean(false);
        this.listener  = listener;

        builder = new a0.b();
        client = new a0(builder);
        this.ota = downUrl;
        this.filePath = filePath;
        isCancel.set(false);
    }

    public void cancel() {
        if (call != null) {
            ((c0)call).f.b();
            call = null;
        }
        isCancel.set(true);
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
            d0.a request = new d0.a();
            request.c.a("User-Agent" ,"https://ota.example");
            request.h(downurl);
            call = client.a(request.a());
            f0 response = ((c0)call).b();

            if (response.i()) {
                File oadDir = new File(filePath);
                if (!oadDir.exists()) {
                    oadDir.mkdirs();

                }
                String fileName = response.e.a_3.j
                        .substring(response.e.a_3.j.lastIndexOf("/"));
                File otaFile = new File(filePath, fileName);

                // 开始下载
                long startTime = System.currentTimeMillis();
                long timeStartTime = System.currentTimeMillis();
                byte[] buff = new byte[BUFF_SIZE];
                int total = (int) response.k.contentLength();
                int hasDown = 0;
                long downloadedInBytes = 0L;
                long len;
                BufferedInputStream bis = new BufferedInputStream(response.k.byteStream(),
                        BUFF_SIZE);
                RandomAccessFile raf = new RandomAccessFile(otaFile, "rw");
                raf.seek(0L);

                long percent = 0L;
                while ((len = bis.read(buff, 0, BUFF_SIZE)) != -1) {
                    if (isCancel.get()) {
                        break;
                    }
                    raf.write(buff, 0, (int) len);
                    hasDown += len;

                    long time = System.currentTimeMillis() - startTime;
                    if (time >= 10L) {
                        long downloaded = hasDown;
                        startTime = System.currentTimeMillis();
                        percent = (long) ((float) (downloaded - downloadedInBytes)
                                / (float) time * 1000);
                        downloadedInBytes = downloaded;
                    }

                    long timeTime = System.currentTimeMillis() - timeStartTime;
                        if (timeTime >= 1000L) {
                            if (listener != null) {
                                listener.onProgress(total, hasDown, percent);
                            }
                            timeStartTime = System.currentTimeMillis();
                        }

                }
                bis.close();
                raf.close();
                MTOtaInf otaInf = new MTOtaInf();
                otaInf.setIsForced(ota.getForce());
                otaInf.setFilePath(otaFile.getPath());
                otaInf.setSize(otaFile.length());
                String vesions[] = ota.getVersion().split("\\.");
                otaInf.setMajor(Integer.parseInt(vesions[0]));
                otaInf.setMinor(Integer.parseInt(vesions[1]));
                otaInf.setMid(Integer.parseInt(vesions[2]));
                if (!isCancel.get()) {
                    if (listener != null) {
                        listener.onComplete(ota, otaInf);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onFail(response.g, new Throwable(response.h_4));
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
