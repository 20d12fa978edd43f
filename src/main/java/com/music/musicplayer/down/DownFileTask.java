/*
 * Downloads one file described by a BaseFileInfo with OkHttp and writes it as savePath/name plus
 * the url's extension, reporting progress, success or failure to an OnDownFileListener. run only
 * builds and enqueues the call, so the write loop and every listener callback run on OkHttp's
 * callback thread, not on the thread that ran run. With an end point above zero, a Range request
 * is sent; in all cases bytes are written starting at the info's start point.
 */
package com.music.musicplayer.down;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class DownFileTask<F extends BaseFileInfo> implements Runnable
{

    private F fileinfo;
    private OkHttpClient innerClient;
    private OkHttpClient.Builder builder;
    /**
     * Size of both the read buffer and the BufferedInputStream buffer, so each progress callback
     * covers at most 1024 bytes.
     */
    private int BUFF_SIZE = 1024;

    private OnDownFileListener<F> downFileListener;


    public DownFileTask(F f, OnDownFileListener<F> downListener)
    {
        this.fileinfo = f;
        this.downFileListener = downListener;

    }

    @Override
    public void run()
    {
        // A fresh OkHttpClient with default settings is built on each run.
        builder = new OkHttpClient.Builder();
        innerClient = builder.build();
        Request request = null;
        if (fileinfo.getEndPoint() > 0)
        {
            // 断点续传：请求指定字节范围
            Request.Builder rb = new Request.Builder();
            // Both ends of an HTTP range are inclusive, e.g. start 0 and end 1023 ask for the
            // first 1024 bytes.
            String bytes = "bytes=" + fileinfo.getStartPoint() + "-" + fileinfo.getEndPoint();
            rb.addHeader("RANGE", bytes);
            rb.url(fileinfo.getUrl());
            request = rb.build();

        }else{
            String url = fileinfo.getUrl();
            // A url with any other scheme fails at once through onFail, and no request is made.
            if (url.startsWith("http") || url.startsWith("https")) {
                Request.Builder rb = new Request.Builder();
                rb.url(url);
                request = rb.build();
            }else {
                if (downFileListener!=null){
                    downFileListener.onFail(new Throwable("down fail"));
                }
                return;
            }
        }


        Call call = innerClient.newCall(request);
        Callback callback = new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                if (downFileListener != null)
                {
                    downFileListener.onFail(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                RandomAccessFile raf = null;
                try {
                    // The extension is taken from the final request url after any redirects and
                    // keeps everything from its last '.', e.g. name "song" and .../a.mp3 give
                    // "song.mp3", while .../a.mp3?x=1 gives "song.mp3?x=1".
                    String url = response.request().url().toString();
                    String nameConn = fileinfo.getName()+ ""+url
                            .substring(url .lastIndexOf("."),url .length());

                    // Names that contain a path separator, or that equal "." or "..", are rejected
                    // so the file stays inside savePath.
                    if (!isPlainFileName(nameConn))
                    {
                        if (downFileListener != null)
                        {
                            downFileListener.onFail(new Throwable("down fail"));
                        }
                        return;
                    }

                    File file = new File(fileinfo.getSavePath(), nameConn);

                    if (response.isSuccessful())
                    {
                        byte[] buffer = new byte[BUFF_SIZE];
                        int len;
                        int sum = 0;
                        // contentLength() is -1 when the server sends no length, and that -1 is
                        // passed on as filesize.
                        int filesize = (int) response.body().contentLength();
                        is = new BufferedInputStream(response.body().byteStream(), BUFF_SIZE);

                        raf = new RandomAccessFile(file, "rw");
                        // Mode "rw" does not truncate, so a ranged body lands at its offset in an
                        // existing file and bytes past what is written are kept.
                        raf.seek(fileinfo.getStartPoint());
                        while ((len = is.read(buffer, 0, BUFF_SIZE)) != -1)
                        {
                            raf.write(buffer, 0, len);
                            sum += len;
                            if (downFileListener != null)
                            {
                                // len is this chunk's byte count and sum is the running total for
                                // this response, counted from zero rather than from the start
                                // point.
                                downFileListener.onDownding(filesize, len, sum, fileinfo);
                            }
                        }
                        is.close();
                        raf.close();


                        if (downFileListener != null)
                        {
                            // The info's save path is replaced by the full file path only when a
                            // listener is set.
                            fileinfo.setSavePath(file.getPath());
                            downFileListener.onSuccess(fileinfo);
                        }
                    } else
                    {
                        if (downFileListener != null)
                        {
                            // A status outside 2xx reports the HTTP reason phrase as the failure
                            // message.
                            downFileListener.onFail(new Throwable(response.message()));
                        }
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    if (downFileListener != null)
                    {
                        downFileListener.onFail(e1);
                    }
                } finally {
                    if (is != null)
                    {
                        try { is.close(); } catch (IOException ignored) { }
                    }
                    if (raf != null)
                    {
                        try { raf.close(); } catch (IOException ignored) { }
                    }
                    // The finally block runs on every path, including the early return above;
                    // closing the streams again after a normal finish is harmless.
                    response.close();
                }
            }
        };

        call.enqueue(callback);
    }

    private static boolean isPlainFileName(String name)
    {
        // new File(name).getName() must equal the name itself, which also rejects anything File
        // would split into a path.
        return !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.equals(new File(name).getName());
    }
}
