/*
 * Downloads a URL with an HTTP GET and saves it through the shared file writer. run checks the URL
 * and folder, then enqueues the request on a client built per job with 120-second timeouts. A
 * non-success status is reported as a failure. Otherwise it records the content length, picks a
 * file name if none was set, and streams the body to disk. The call object is kept so that cancel
 * and the state queries refer to the request in flight.
 */
package com.bralelio.net.download;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadGETJob extends BasicDownLoadJob implements Runnable {

    private String usAgent = "https://www.vendor.example";
    /**
     * In seconds, and applied to the call, connect, write and read timeouts alike.
     */
    private long timeout = 120;//s
    private DownLoadinfo downInfo;
    private OkHttpClient client;
    private OkHttpClient.Builder builder;
    private Call call;
    private OnDownLoadListener downLoadListener;

    /**
     * Each job builds its own OkHttpClient, so timeouts set here do not affect other clients.
     */
    public DownLoadGETJob(DownLoadinfo downInfo, OnDownLoadListener downLoadListener) {
        this.downInfo = downInfo;
        this.downLoadListener = downLoadListener;
        builder = new OkHttpClient.Builder();
        builder.callTimeout(timeout, TimeUnit.SECONDS);
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        client = builder.build();
    }

    @Override
    public void run() {
        String url = downInfo.getUrl();
        String folderPath = downInfo.getFolderPath();
        // Validation failures are reported synchronously on the thread calling run, and no request
        // is made.
        if (TextUtils.isEmpty(url)) {
            //callBack url is empty
            postListener((l) -> l.onDownFailed(ErrorCode.URL_EMPTY.getCode(), new Throwable(ErrorCode.URL_EMPTY.getMsg())));
            return;
        }
        if (TextUtils.isEmpty(folderPath)) {
            //callBack folderPath is empty
            postListener((l) -> l.onDownFailed(ErrorCode.FILEPATH_EMPTY.getCode(), new Throwable(ErrorCode.FILEPATH_EMPTY.getMsg())));
            return;
        }
        new File(folderPath);
        //构建请求
        Request.Builder builder = new Request.Builder();
        builder.addHeader("User-Agent", usAgent);
        builder.url(url);
        // Stored so isCanceled, isExecuted and cancel can reach the in-flight request.
        call = client.newCall(builder.build());
        // enqueue runs asynchronously, so both callbacks, and the file writing they trigger,
        // happen on an OkHttp worker thread rather than the caller's.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //下载失败_请求异常
                postListener((l) -> l.onDownFailed(0, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    //下载失败
                    postListener((l) -> l.onDownFailed(response.code(), new Throwable(response.message())));
                    response.close();
                    return;
                }
                // OkHttp reports -1 when the length is unknown, and that value flows into the
                // progress callbacks.
                long contentLength = response.body().contentLength();
                downInfo.setContentLength(contentLength);
                InputStream is = response.body().byteStream();
                // The fallback name uses the seconds of the current time plus the text from the
                // last '.' of the URL's last path segment, e.g. "file.apk" at 5,000,999 ms gives "temp_5000.apk".
                if (TextUtils.isEmpty(downInfo.getFileName())) {
                    String path = call.request().url().encodedPath();
                    String name = path.substring(path.lastIndexOf('/') + 1);
                    int dot = name.lastIndexOf('.');
                    String suffix = dot >= 0 ? name.substring(dot) : "";
                    String prefix = "temp_" + System.currentTimeMillis() / 1000;
                    downInfo.setFileName(prefix + suffix);
                }
                //写文件
                onWriteFile(downInfo, is, downLoadListener);
            }
        });
    }

    @Override
    public boolean isCanceled() {
        // Before run has enqueued the request, and after cancel clears it, this returns false.
        if (call != null) {
            return call.isCanceled();
        }
        return false;
    }

    @Override
    public boolean isExecuted() {
        if (call != null) {
            return call.isExecuted();
        }
        return false;
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        // Cleared after cancelling, so later queries see no call and report false.
        call = null;
    }


    /**
     * Invokes the action directly on the current thread, and only when a listener was supplied.
     */
    private void postListener(ListenerAction actions) {
        if (downLoadListener != null) {
            actions.run(downLoadListener);
        }
    }


    private interface ListenerAction {
        void run(OnDownLoadListener downLoadListener);
    }


}
