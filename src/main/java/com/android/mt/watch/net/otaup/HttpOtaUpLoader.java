/*
 * Queries the update server for firmware information and downloads the firmware on a background
 * thread. loadVersion sends an asynchronous GET through OkHttp, parses the JSON body with Gson
 * into NetOtaMode and reports either the data bean or a failure to OnOtaNetCallBack. downLoad
 * wraps the caller's listener so the isDowning flag follows the transfer; hasDownIng reads that
 * flag and onCancel clears it. Callbacks run on OkHttp's dispatcher thread or on the download
 * thread, not on the calling thread.
 */
package com.android.mt.watch.net.otaup;

import android.text.TextUtils;

import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.net.ServerAPI;
import com.android.mt.watch.net.otaup.down.DownOTATask;
import com.android.mt.watch.net.otaup.down.OnDownOtaListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpOtaUpLoader {


    /**
     * The builder is kept so that each loadVersion call can build a client with the timeouts and
     * logging set in the constructor.
     */
    private OkHttpClient.Builder builder;
    private OkHttpClient okHttpClient;
    /**
     * Thirty seconds, applied to the read, connect and write timeouts and to the whole-call
     * timeout.
     */
    private long TIME_OUT = 30;
    private DownOTATask otaTask;

    /**
     * Atomic because it is written from the download thread and read from whichever thread calls
     * hasDownIng or onCancel.
     */
    private AtomicBoolean isDowning = new AtomicBoolean(false);

    public HttpOtaUpLoader(boolean isDebug){
        builder = new OkHttpClient.Builder();
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.callTimeout(TIME_OUT, TimeUnit.SECONDS);
        // In debug mode, the body-level interceptor logs full request and response bodies.
        if (isDebug) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }

    }

    /**
     * 获取所有升级信息
     * @param devicetype
     * @param version
     * @param callBack
     */
    public void loadVersion(String devicetype, String version, final OnOtaNetCallBack callBack) {
        Request.Builder request = new Request.Builder();
        StringBuilder ua = new StringBuilder();
        ua.append(ServerAPI.OTA_UP_NODE);
        // For example, devicetype "W1" and version "1.2.3" give OTA_UP_NODE +
        // "?devicetype=W1&version=1.2.3".
        ua.append("?devicetype=" + devicetype + "&version=" + version);
        request.url(ua.toString());
        request.get();

        // Builds a new client from the shared builder on each call and replaces the okHttpClient
        // field.
        okHttpClient = builder.build();
        Call call = okHttpClient.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
               if (callBack != null) {
                   // Network failures are reported with code 0 and the exception's message.
                   callBack.onFail(0, e.getMessage());
               }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it.
                    String contentData = response.body().string();
                    // An empty body is reported as "data is null" with code 0, just like a parsed
                    // response that has no data.
                    if (TextUtils.isEmpty(contentData)){
                        if (callBack != null) {
                            callBack.onFail(0, "data is null");
                        }
                        return;
                    }
                    NetOtaMode netOtaMode;
                    try {
                        // Malformed JSON is caught here and reported through onFail, so the parse
                        // exception does not escape into OkHttp's callback thread.
                        netOtaMode = new com.google.gson.Gson().fromJson(contentData, NetOtaMode.class);
                    } catch (com.google.gson.JsonParseException e) {
                        if (callBack != null) {
                            callBack.onFail(0, e.getMessage());
                        }
                        return;
                    }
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
                    // A non-2xx response is closed, then reported with its HTTP status code and
                    // message.
                    response.close();
                    if (callBack != null) {
                        callBack.onFail(response.code(), response.message());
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
        // The wrapper keeps isDowning in step with the task before forwarding each event to the
        // caller's listener, which may be null.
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
                // The flag becomes true only at the first progress report, which DownOTATask sends
                // after about a second of transfer. Until then hasDownIng returns false.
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
        // Each call starts a new thread. otaTask holds only the latest task, and that is the one
        // onCancel cancels.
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
        // Clears the flag right away instead of waiting for the task's onFail or onComplete.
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
