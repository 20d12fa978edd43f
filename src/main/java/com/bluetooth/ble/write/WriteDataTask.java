/*
 * Sends an in-memory byte array held by a WriteEnty to one characteristic through LeOutputStream,
 * in chunks of up to 509 bytes, on whatever thread calls run. After each chunk the callback gets
 * the total length, the bytes sent so far and a speed figure, and cancel sets a volatile flag that
 * run checks before each chunk. Failures carry code 14 for cancel, the LeTimeoutException's own
 * code for timeouts, or 13 for other IOExceptions, and onCompleted is called last from finally.
 */
package com.bluetooth.ble.write;

import android.util.Log;

import com.bluetooth.ble.io.LeOutputStream;
import com.bluetooth.ble.io.LeTimeoutException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * 写数据到蓝牙设备
 */
//与WriteFileTask区别在于这是从内存数据里面取数据，而WriteFileTask是从文件里面
public class WriteDataTask implements IWriteAsynTask {

    private LeOutputStream outputStream;
    private WriteEnty enty;

    /**
     * Written by cancel from another thread and read by run, so it is volatile and the loop sees
     * the change by its next chunk.
     */
    private volatile boolean isCancel;

    private WriteCallback writeCallback;

    private ByteArrayInputStream inputStream;

    public WriteDataTask(LeOutputStream outputStream, WriteEnty enty, WriteCallback writeCallback) {
        this.outputStream = outputStream;
        this.enty = enty;
        this.writeCallback = writeCallback;
    }

    @Override
    public long getId() {
        // Returns -1 when the task has no entry, otherwise the entry's id.
        long id = -1;
        if (enty != null) {
            return enty.getId();
        }
        return id;
    }

    @Override
    public void run() {
        //取出数据
        byte[] data = enty.getData();
        //返回结果
        WriteCallback writeCallback = this.writeCallback;
        int slen = 0;   //读出的长度
        // A null data array makes this constructor throw before the try, so no failure or
        // onCompleted callback fires.
        inputStream = new ByteArrayInputStream(data);
        // Each read fills at most 509 bytes, so 1200 bytes of data go out as 509, 509 and 182.
        byte[] buffer = new byte[509];
        float mFrequencySpeed = 0;
        long timeStart = System.currentTimeMillis();
        long size = 0;
        long lastSize = 0;
        try {
            while ((slen = inputStream.read(buffer)) != -1) {
                if (!isCancel) {
                    // Only the filled part of the buffer is written, and a failure or timeout
                    // thrown here jumps straight to the catch.
                    outputStream.write(enty.getCharactuuid(), enty.getWriteType(), buffer, 0, slen);
                    size += slen;
                    long timeNew = System.currentTimeMillis() - timeStart;
                    // Bytes sent since the last reset; if no millisecond has passed yet, this raw
                    // count is what onProgress reports.
                    mFrequencySpeed = size - lastSize;
                    if (timeNew > 0) {
                        //根据经过的时间计算当前的发送速度
                        float temp = timeNew / 1000.0f;
                        // Bytes per second over the interval: 509 bytes after 250 ms gives 509 /
                        // 0.25 = 2036, and then the window restarts from now.
                        mFrequencySpeed = mFrequencySpeed / temp;
                        timeStart = System.currentTimeMillis();//重置时间
                        lastSize = size;//重置lastSize
                    }
                    if (writeCallback != null) {
                        // The speed is truncated to a whole number when cast to long.
                        writeCallback.onProgress(data.length, size, (long) mFrequencySpeed);
                    }
                } else {
                    Log.e("run: ", "cancel send");
                    if (writeCallback != null) {
                        writeCallback.onWriteFailed(14, new Throwable("write cancel"));
                    }
                    break;
                }
            }

            //完成
            if (!isCancel && writeCallback != null) {
                // Skipped after a cancel, which has already reported failure with code 14 inside
                // the loop.
                writeCallback.onWriteSuccess(enty);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (writeCallback != null) {
                if (e instanceof LeTimeoutException) {
                    writeCallback.onWriteFailed(((LeTimeoutException) e).getCode(), e);
                } else {
                    writeCallback.onWriteFailed(13, e);
                }
            }
        } finally {
            try {
                if (this.inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (writeCallback != null) {
                // Reached after success, failure and cancel alike.
                writeCallback.onCompleted(enty);
            }

        }
    }

    @Override
    public void cancel() {
        // Takes effect only between chunks; a write already under way is not interrupted.
        this.isCancel = true;

    }
}
