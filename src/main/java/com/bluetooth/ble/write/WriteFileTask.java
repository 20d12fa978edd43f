/*
 * Streams a file from disk to one characteristic through LeOutputStream in chunks of up to 509
 * bytes, reporting progress, speed and a running XOR checksum. run first checks that the file
 * exists, then loops through read, checksum, write and progress until end of file or until it sees
 * the volatile cancel flag before a chunk. On a full send the checksum goes into the WriteEnty
 * before onWriteSuccess, so the callback can read it. Failures report code 15 for a missing file,
 * 14 for cancel, the timeout's own code, or 13 for any other exception, and onCompleted follows
 * from finally.
 */
package com.bluetooth.ble.write;

import com.bluetooth.ble.io.LeOutputStream;
import com.bluetooth.ble.io.LeTimeoutException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 写文件到蓝牙设备
 */
public class WriteFileTask implements IWriteAsynTask {

    private LeOutputStream outputStream;
    private WriteEnty enty;

    /**
     * Holds only the current chunk between write and reset, so the checksum sees each byte once.
     */
    private ByteArrayOutputStream bufferWrite;
    private volatile boolean isCancel;

    private WriteCallback writeCallback;

    public WriteFileTask(LeOutputStream outputStream, WriteEnty enty, WriteCallback writeCallback) {
        this.outputStream = outputStream;
        this.enty = enty;
        this.writeCallback = writeCallback;
    }

    /**
     * 进行具体读取
     */
    @Override
    public void run() {
        String filePath = enty.getFilePath();
        //返回结果
        WriteCallback writeCallback = this.writeCallback;
        int slen = 0;   //读出的长度
        FileInputStream fis = null;
        byte[] buffer = new byte[509];
        bufferWrite = new ByteArrayOutputStream();
        float mFrequencySpeed = 0;
        long timeStart = System.currentTimeMillis();
        long size = 0;
        long lastSize = 0;
        int exor = 0;
        try {
            // A null path throws here and is reported through the catch with code 13.
            File file = new File(filePath);

            if (!file.exists()) {
                if (writeCallback != null) {
                    // A missing file ends the run without onWriteSuccess; onCompleted still
                    // follows from finally.
                    writeCallback.onWriteFailed(15, new Throwable("file does not exist"));
                }
            } else {
                fis = new FileInputStream(file);

                while ((slen = fis.read(buffer)) != -1) {
                    if (!isCancel) {
                        bufferWrite.write(buffer, 0, slen);

                        // Folds the chunk into the running value: starting from 0x00, bytes 0x01
                        // and 0xFF give 0x01 ^ 0xFF = 0xFE.
                        exor = countVerExor(exor, bufferWrite.toByteArray());


                        outputStream.write(enty.getCharactuuid(), enty.getWriteType(), buffer, 0, slen);
                        // Cleared after each write so the next chunk's checksum does not include
                        // this one again.
                        bufferWrite.reset();
                        size += slen;


                        long timeNew = System.currentTimeMillis() - timeStart;
                        mFrequencySpeed = size - lastSize;
                        if (timeNew > 0) {
                            //根据经过的时间计算当前的发送速度
                            float temp = timeNew / 1000.0f;
                            mFrequencySpeed = mFrequencySpeed / temp;
                            timeStart = System.currentTimeMillis();//重置时间
                            lastSize = size;//重置lastSize
                        }
                        if (writeCallback != null) {
                            // The total is file.length() queried again for each chunk, not a size
                            // fixed at the start.
                            writeCallback.onProgress(file.length(), size, (long) mFrequencySpeed);
                        }
                    } else {
                        if (writeCallback != null) {
                            writeCallback.onWriteFailed(14, new Throwable("write cancel"));
                        }
                        break;
                    }
                }
                //发送完成

                if (!isCancel) {
                    // Stored before onWriteSuccess so the callback can read the checksum from the
                    // entry.
                    enty.setExor(exor);
                    //完成
                    if (writeCallback != null) {
                        writeCallback.onWriteSuccess(enty);
                    }
                }
            }
        } catch (Exception e) {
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
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (writeCallback != null) {
                writeCallback.onCompleted(enty);
            }
        }
    }

    @Override
    public long getId() {
        long id = -1;
        if (enty != null) {
            return enty.getId();
        }
        return id;
    }

    @Override
    public void cancel() {
        // Stops the loop before the next chunk; a send already under way still completes.
        this.isCancel = true;
    }


    //按无符号字节计算异或校验值
    private int countVerExor(int exor, byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            exor = exor ^ (bytes[i] & 0xff);
        }
        return exor;
    }


}
