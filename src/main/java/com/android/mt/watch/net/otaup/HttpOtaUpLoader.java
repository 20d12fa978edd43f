package com.android.mt.watch.net.otaup;

import android.text.TextUtils;

import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.net.ServerAPI;
import com.android.mt.watch.net.otaup.down.DownOTATask;
import com.android.mt.watch.net.otaup.down.OnDownOtaListener;

import h.a0;
import h.c0;
import h.d0;
import h.f0;
import h.i_2;
import h.j_2;
import h.k0.b;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpOtaUpLoader {


    private a0.b builder;
    private a0 okHttpClient;
    private long TIME_OUT = 30;
    private DownOTATask otaTask;

    private AtomicBoolean isDowning = new AtomicBoolean(false);

    public HttpOtaUpLoader(boolean isDebug){
        builder = new a0.b();
        builder.e(TIME_OUT, TimeUnit.SECONDS);
        builder.c(TIME_OUT, TimeUnit.SECONDS);
        builder.f(TIME_OUT, TimeUnit.SECONDS);
        builder.b(TIME_OUT, TimeUnit.SECONDS);
        if (isDebug) {
            b loggingInterceptor = new b();
            loggingInterceptor.d(4);
            builder.a(loggingInterceptor);
        }

    }

    /**
     * 获取所有升级信息
     * @param devicetype
     * @param version
     * @param callBack
     */
    public void loadVersion(String devicetype, String version, final OnOtaNetCallBack callBack) {
        d0.a request = new d0.a();
        StringBuilder ua = new StringBuilder();
        ua.append(ServerAPI.OTA_UP_NODE);
        ua.append("?devicetype=" + devicetype + "&version=" + version);
        request.h(ua.toString());
        request.c();

        okHttpClient = new a0(builder);
        i_2 call = okHttpClient.a(request.a());
        ((c0) call).a(new j_2() {
            @Override
            public void onFailure(i_2 call, IOException e) {
               if (callBack != null) {
                   callBack.onFail(0, e.getMessage());
               }
            }

            @Override
            public void onResponse(i_2 call, f0 response) throws IOException {
                if (response.i()) {
                    String contentData = response.k.string();
                    if (TextUtils.isEmpty(contentData)){
                        if (callBack != null) {
                            callBack.onFail(0, "data is null");
                        }
                        return;
                    }
                    NetOtaMode netOtaMode = new f.d.b.i_2().b(contentData, NetOtaMode.class);
                    if (netOtaMode != null && netOtaMode.getData() != null) {
                        if (callBack != null) {
                            callBack.onSuccess(netOtaMode.getData());
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFail(0, "data is null");
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail(response.g, response.h_4);
                    }
                }
            }
        });
    }

    /**
     * 开始下载固件升级
     * @param ota
     * @param filePath
     * @param listener
     */
    public void downLoad(NetOtaMode.DataBean ota, String filePath, final OnDownOtaListener listener) {
        otaTask = new DownOTATask(ota, filePath, new OnDownOtaListener() {
            @Override
            public void onComplete(NetOtaMode.DataBean fileUrl, MTOtaInf otaInf) {
                isDowning.set(false);
                if (listener != null) {
                    listener.onComplete(fileUrl, otaInf);
                }
            }

            @Override
            public void onProgress(long total, long current, long speed) {
                isDowning.set(true);
                if (listener != null) {
                    listener.onProgress(total, current, speed);
                }
            }
            @Override
            public void onFail(int code, Throwable throwable) {
                isDowning.set(false);
                if (listener != null) {
                    listener.onFail(code, throwable);
                }
            }
        });
        new Thread(otaTask).start();
    }

    /**
     * 是否正在下载
     * @return
     */
    public boolean hasDownIng() {
        return isDowning.get();
    }

    /**
     * 取消升级下载
     */
    public void onCancel() {
        isDowning.set(false);
        if (otaTask != null) {
            otaTask.cancel();
        }
    }

    public interface OnOtaNetCallBack {

        /**
         * 获取成功
         * @param data
         */
        void onSuccess(NetOtaMode.DataBean data);

        /**
         * 获取失败
         * @param code
         * @param msg
         */
        void onFail(int code, final String msg);
    }
}
