/*
 * Reads raw bytes from one input stream on its own thread and hands each chunk to a weakly held
 * callback. run() reports RECEVE_FAIL at once when the stream is null; otherwise it sets the
 * running flag and keeps calling readData(), which blocks in read() and forwards chunks as they
 * arrive. End of stream stops the loop without a callback, while an IOException closes the stream
 * and reports RECEVE_FAIL with the cause.
 */
package com.alvivik.wear.spp.io;

import android.util.Log;

import com.alvivik.wear.spp.api.BluetoothStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class RfmInReader extends Thread {
    private static final String TAG = "RfmInReader: ";

    private final InputStream inputStream;
    private final AtomicBoolean isRuning = new AtomicBoolean(false);
    /**
     * Held weakly, so the reader does not keep its listener alive; each delivery checks that it
     * still exists and drops the data otherwise.
     */
    private final WeakReference<OnRfmReceiveCallBack> weakReference;

    public RfmInReader(InputStream inputStream, OnRfmReceiveCallBack callBack) {
        this.inputStream = inputStream;
        this.weakReference = new WeakReference<>(callBack);
    }

    @Override
    public void run() {
        if (inputStream == null) {
            if ( weakReference.get() != null) {
                weakReference.get().onReveiveFail(BluetoothStatus.RECEVE_FAIL.getStatus(), new Throwable("recve fail"));
            }
            return;
        }
        isRuning.set(true);
        // Runs until cancel(), end of stream or an IOException clears the flag.
        while (isRuning.get()) {
            readData();
        }
    }

    private void readData() {
        // Chunks are at most 1024 bytes and no framing is applied, so the callback gets exactly
        // what each read() returned.
        byte[] buffer = new byte[1024];
        int bytecount;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            while ((bytecount = inputStream.read(buffer,0, buffer.length)) > -1) {
                // A chunk that arrives after cancel() is dropped instead of being delivered.
                if (!isRuning.get()) {
                    return;
                }
                byteArrayOutputStream.write(buffer, 0, bytecount);
                // toByteArray() gives a fresh array per chunk, so the callback may keep it; the
                // stream is then emptied for the next read.
                byte[] bytes = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.flush();
                byteArrayOutputStream.reset();
                if ( weakReference.get() != null) {
                    weakReference.get().onReveive(bytes);
                }
            }
            isRuning.set(false);
        } catch (IOException e) {
            Log.e(TAG, "errro==" + e.getMessage());
            isRuning.set(false);
            try {
                inputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if ( weakReference.get() != null) {
                weakReference.get().onReveiveFail(BluetoothStatus.RECEVE_FAIL.getStatus(), e);
            }
        }
    }

    public void cancel() {
        isRuning.set(false);
        interrupt();
    }
}
