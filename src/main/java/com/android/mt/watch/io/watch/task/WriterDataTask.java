/*
 * Splits one queued entry into buffer-sized chunks, writes each to the output buffer and folds
 * each into a running verification value. The buffer reports back through this task: progress adds
 * up the bytes written, and success is reported with the verification value once that sum equals
 * the entry length. Cancel, release or a write failure clears the running flag, and the loop then
 * stops before the next chunk.
 */
package com.android.mt.watch.io.watch.task;

import com.android.mt.watch.io.watch.listener.OnWriteCallBack;
import com.android.mt.watch.io.write.IOutstreamBuffer;
import com.android.mt.watch.io.write.OnMTOutWriteCallback;
import com.android.mt.watch.io.write.QueueOutEnty;
import com.android.mt.watch.utils.DataUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class WriterDataTask implements IWriteDataTask, OnMTOutWriteCallback {

    private static final String TAG = "WriterDataTask: ";

    private IOutstreamBuffer outstreamBuffer;

    private QueueOutEnty outEnty;

    private OnWriteCallBack writeCallBack;

    private long totalLength = 0;

    private long currlength = 0;

    /**
     * Checked once per chunk in run, so a cancel takes effect between chunks, not in the middle of
     * a write.
     */
    private AtomicBoolean isRuning = new AtomicBoolean(false);

    /**
     * Running value that DataUtil.countVerificat updates with each chunk in write order;
     * writeSuccess passes it on.
     */
    private int exor;

    public WriterDataTask(IOutstreamBuffer outstreamBuffer, QueueOutEnty outEnty,
                          OnWriteCallBack call) {
        this.outstreamBuffer = outstreamBuffer;
        this.outEnty = outEnty;
        this.writeCallBack = call;
    }

    /**
     * Besides stopping the loop, this asks the buffer to drop anything it still holds for the id.
     */
    @Override
    public void cancel(long id) {
        isRuning.set(false);
        this.outstreamBuffer.cancel(id);
    }

    @Override
    public void onFail(final byte[] data, int type, Throwable throwable) {
        isRuning.set(false);
        if (writeCallBack != null) {
            writeCallBack.writeFail(type, throwable);
        }
    }

    /**
     * Reports the task's own running total against the whole entry length, not the per-chunk
     * figures. Example: a 2500-byte entry with progress of 1024, 1024 and 452 reaches 2500 only
     * after the third chunk.
     */
    @Override
    public void onProgress(long total, long progess, long currlen) {
        currlength += progess;
        if (writeCallBack != null) {
            writeCallBack.progress(totalLength, currlength, currlen);
        }
    }

    @Override
    public void onWrite(byte[] data, int type) {
        // Success fires after the last chunk is confirmed. An empty entry writes nothing, so it
        // never reaches this point and run reports it instead.
        if (totalLength == currlength) {
            if (writeCallBack != null) {
                writeCallBack.writeSuccess(exor);
            }
        }
    }

    @Override
    public void release() {
        isRuning.set(false);
    }

    @Override
    public void run() {
        isRuning.set(true);
        this.totalLength = outEnty.getData().length;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(outEnty.getData());
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Chunk size follows the buffer, so with 1024 a 2500-byte entry is written as 1024, 1024
        // and 452 bytes.
        byte[] data = new byte[this.outstreamBuffer.getBufferSize()];
        int read;
        try {
            while ((read = inputStream.read(data)) > -1) {
                // A cleared flag reports failure 9 once and ends the loop; chunks already written
                // are not taken back.
                if (isRuning.get()) {
                    outputStream.write(data, 0, read);
                    byte[] soupouts = null;
                    // Copies the chunk so the buffer can keep it while the next read reuses the
                    // data array.
                    soupouts = outputStream.toByteArray();
                    exor = DataUtil.countVerificat(exor, soupouts);
                    this.outstreamBuffer.write(soupouts, outEnty.getType(), outEnty.getId(), this);
                    outputStream.flush();
                    // Reset after each chunk so the next toByteArray holds only the newly read
                    // bytes.
                    outputStream.reset();
                } else {
                    if (writeCallBack != null) {
                        writeCallBack.writeFail(9,
                                new Throwable(TAG + "send cancel"));
                    }
                    break;
                }
            }
            // Covers an empty entry, where no chunk is written and the buffer never calls onWrite.
            if (totalLength == 0 && isRuning.get() && writeCallBack != null) {
                writeCallBack.writeSuccess(exor);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            this.outstreamBuffer.cancel(outEnty.getId());
            try {
                inputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
