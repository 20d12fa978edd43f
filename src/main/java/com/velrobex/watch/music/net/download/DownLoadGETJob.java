/*
 * Downloads one URL with an asynchronous OkHttp GET and saves it through onWriteFile. run first
 * checks the URL and folder, reporting a failure at once on the calling thread if either is empty.
 * It then enqueues the request, and the response, including the whole file write, is handled on
 * OkHttp's callback thread. The stored Call backs isExecuted, isCanceled and cancel, so before run
 * they return false or do nothing.
 */
package com.velrobex.watch.music.net.download;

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
    private OnDownLoadListener downLoadListener;
    private OkHttpClient client;
    private OkHttpClient.Builder builder;
    /**
     * A URL string sent as the User-Agent header value.
     */
    private String usAgent = "https://www.vendor.example";
    /**
     * The value is in seconds and is applied to the connect, read, write and whole-call timeouts.
     */
    private long timeout = 120;
    private DownLoadinfo downInfo;
    private Call call;

    public DownLoadGETJob(DownLoadinfo downInfo, OnDownLoadListener downLoadListener) {
        super();
        this.downInfo = downInfo;
        this.downLoadListener = downLoadListener;
        builder = new OkHttpClient.Builder();
        // The call timeout spans reading the body as well, so the entire download, including the
        // write in onResponse, must finish within 120 seconds.
        builder.callTimeout(timeout, TimeUnit.SECONDS);
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        // Each job builds its own client.
        client = builder.build();
    }

    @Override
    public void run() {
        String url = downInfo.getUrl();
        String filePath = downInfo.getFolderPath();
        if (TextUtils.isEmpty(url)) {
            // Validation failures return before any request is made.
            postListener(onDownLoadListener -> onDownLoadListener.onDownFailed(ErrorCode.URL_EMPTY.getCode(), new Throwable(ErrorCode.URL_EMPTY.getMsg())));
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            postListener(onDownLoadListener -> onDownLoadListener.onDownFailed(ErrorCode.FILEPATH_EMPTY.getCode(), new Throwable(ErrorCode.FILEPATH_EMPTY.getMsg())));
            return;
        }

        new File(filePath);

        Request.Builder builder = new Request.Builder();
        builder.addHeader("User-Agent", usAgent);
        builder.url(url);
        // The call is kept so that cancel and the status queries act on it.
        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure has no HTTP status, so code 0 is reported.
                postListener(onDownLoadListener -> onDownLoadListener.onDownFailed(0, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // For a non-2xx reply, the HTTP status code and message are reported and the
                    // response is closed.
                    postListener(onDownLoadListener -> onDownLoadListener.onDownFailed(response.code(), new Throwable(response.message())));
                    response.close();
                    return;
                }
                // OkHttp reports -1 when the length is unknown, and that value is passed on to the
                // progress callbacks.
                long contentLength = response.body().contentLength();
                downInfo.setContentLength(contentLength);
                InputStream in = response.body().byteStream();
                // Without a file name, derive one from the timestamp and the URL's extension
                if (TextUtils.isEmpty(downInfo.getFileName())) {
                    String url = downInfo.getUrl();
                    // Takes everything from the last dot after the last slash, query string
                    // included, or nothing if there is no such dot. For example,
                    // ".../a.mp3" becomes "temp_<seconds>.mp3".
                    String extr = url.lastIndexOf(".") > url.lastIndexOf("/") ? url.substring(url.lastIndexOf(".")) : "";
                    // The value is whole seconds since the epoch, so two unnamed downloads started
                    // in the same second get the same name.
                    String name = "temp_" + (System.currentTimeMillis() / 1000);
                    downInfo.setFileName(name + extr);
                }
                // The write happens here on the callback thread, and the listener is notified from
                // it.
                onWriteFile(downInfo, in, downLoadListener);
            }
        });
    }

    private static void notifyFileExists(OnDownLoadListener downLoadListener) {
        downLoadListener.onDownFailed(ErrorCode.FIEL_EXITS.getCode(), new Throwable(ErrorCode.FIEL_EXITS.getMsg()));
    }


    @Override
    public boolean isCanceled() {
        // This is false until run has created the call, and again after cancel clears it.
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
        // Clearing the reference makes the later status checks return false.
        call = null;
    }

    /**
     * The listener is called directly on the current thread and is skipped when null.
     */
    private void postListener(ListenerCall listenerCall) {
        if (downLoadListener != null) {
            listenerCall.run(downLoadListener);
        }
    }

    /**
     * This lets each failure path be written as a lambda that receives the non-null listener.
     */
    private interface ListenerCall {
        void run(OnDownLoadListener listener);
    }

}
