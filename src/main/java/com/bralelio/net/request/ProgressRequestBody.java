/*
 * Streams a file as a request body in 1024-byte chunks and reports upload progress, completion and
 * failure to an OnUpLoadListener.
 */
package com.bralelio.net.request;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * 需要进度的 RequestBody
 *   RequestBody  onProgress
 */
public class ProgressRequestBody extends RequestBody {
    private File filePath;
    private OnUpLoadListener listener;
    private MediaType mMediaType;

    private final static int BUFFER_SIZE = 1024;

    public ProgressRequestBody(File filePath, MediaType mMediaType, OnUpLoadListener listener) {
        this.filePath = filePath;
        this.mMediaType = mMediaType;
        this.listener = listener;
    }

    public ProgressRequestBody(File filePath, OnUpLoadListener listener) {
        this.filePath = filePath;
        this.listener = listener;
        // Defaults the content type to a generic binary stream when none is given.
        this.mMediaType = MediaType.parse("application/octet-stream");
    }

    @Override
    public MediaType contentType() {
        return mMediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A missing file reports code 11 and writes nothing, so the request is sent with an empty
        // body instead of failing.
        if(filePath == null || !filePath.exists()) {
            if(listener != null) {
                listener.onFail(11, new Throwable("file not exits"));
            }
            return;
        }
        long fileLength = filePath.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long len;
        long sum = 0;

        FileInputStream io = new FileInputStream(filePath);
        try {
            // Progress is reported after every chunk: a 2500-byte file reports 1024, 2048 and then
            // 2500 against a total of 2500. contentLength is not overridden, so OkHttp does not
            // know the size up front. If a debug BODY logger runs, writeTo may be called more than
            // once, and each call repeats the reads and callbacks.
            while ((len = io.read(buffer)) != -1) {
                sink.write(buffer, 0, (int) len);
                sum += len;
                if (listener != null) {
                    // 上传回调
                    listener.onProgress(fileLength, sum, 0);
                }
            }

            if(listener != null) {
                listener.onComplete(filePath.getPath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if(listener != null) {
                listener.onFail(12, e);
            }
            throw e;
        } finally {
            io.close();
        }
    }
}
