/*
 * Sends queued byte arrays and files over one output stream on a dedicated thread. The public
 * writeData and writeFile overloads enqueue work and return an id; run() takes entries from the
 * WriterQueue one at a time and streams each in chunks of up to 1024 bytes. It keeps a running XOR
 * checksum and reports progress, then completion, cancellation or failure, through the entry's
 * callback. cancel(id) drops a waiting entry and makes a running one stop at its next chunk;
 * close() shuts the stream and empties the queue.
 */
package com.alvivik.wear.spp.io;

import android.util.Log;

import com.alvivik.wear.spp.api.BluetoothStatus;
import com.alvivik.wear.spp.model.RfmOutEnty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class RfmOutWriter extends Thread {
    private static final String TAG = "RfmOutWriter: ";
    private final OutputStream mOutputStream;
    private final WriterQueue writerQueue = new WriterQueue();
    private final AtomicBoolean isRuning = new AtomicBoolean(false);
    /**
     * Id of the last cancelled data entry, checked before every chunk; it stays set until another
     * cancel() or close(), so a later entry reusing the id also stops before its first chunk.
     */
    private AtomicLong cancelId = new AtomicLong(-1);
    /**
     * Plays the same role for file entries; cancel() always sets both ids.
     */
    private AtomicLong cancelFileId = new AtomicLong(-1);

    public RfmOutWriter(OutputStream outputStream) {
        mOutputStream = outputStream;
    }

    @Override
    public void run() {
        if (mOutputStream == null) {
            return;
        }
        isRuning.set(true);
        while (isRuning.get()) {
            RfmOutEnty enty = writerQueue.take();
            // take() yields null when the wait is interrupted
            if (enty == null) {
                continue;
            }
            // An entry flagged for both is sent as data and then as a file; an entry with neither
            // flag is taken and skipped.
            if (enty.isWriteData()) {
                writeDatas(enty);
            }
            if (enty.isWriteFile()) {
                writeFile(enty);
            }
        }
    }

    private void writeDatas(RfmOutEnty enty) {
        byte[] data = enty.getData();
        // Total passed to onProgess; the third argument stays 0 because data sends report no
        // speed.
        long bytesum = data.length;
        ByteArrayInputStream is = null;
        try {
            is = new ByteArrayInputStream(data);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int verification = 0;
            byte[] buffer = new byte[1024];
            long length = 0;
            int size = 0;
            enty.startTimer();
            while ((size = is.read(buffer)) > -1) {
                length += size;
                // length already includes the chunk just read, so after a cancel it counts bytes
                // that were never written.
                if (cancelId.get() == enty.getId()) {
                    break;
                }
                os.write(buffer, 0, size);

                // Copies exactly size bytes, so a short last chunk is not padded to 1024.
                byte[] onewrite = os.toByteArray();
                // The checksum starts at 0 and is carried across chunks, so the value given to
                // onWrited covers the whole entry.
                verification = writeData(mOutputStream, onewrite, verification);
                os.flush();
                os.reset();
                mOutputStream.flush();
                if (enty.getCallBack() != null) {
                    enty.getCallBack().onProgess(bytesum, length,0);
                }
            }
            is.close();
            enty.stopTimer();
            // Checked again after the loop, so a cancel that arrives after the last chunk was
            // written still reports SEND_CANCEL instead of onWrited.
            if (cancelId.get() == enty.getId()) {
                if (enty.getCallBack() != null) {
                    enty.getCallBack().onFail(BluetoothStatus.SEND_CANCEL.getStatus(), new Throwable("send cancel"));
                }
                return;
            }
            if (enty.getCallBack() != null) {
                enty.getCallBack().onWrited(enty,verification);
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            enty.stopTimer();
            if (enty.getCallBack() != null) {
                enty.getCallBack().onFail(BluetoothStatus.SEND_FAIL.getStatus(), e);
            }
        }
    }

    private void writeFile(RfmOutEnty enty) {
        File file = new File(enty.getFile());
        // A missing file fails with SEND_FAIL before any stream is opened.
        if (!file.exists()) {
            if (enty.getCallBack() != null) {
                enty.getCallBack().onFail(BluetoothStatus.SEND_FAIL.getStatus(), new Throwable("send fail"));
            }
            return;
        }
        FileInputStream is = null;
        try {
            Log.e("spp文件",file.toString());
            long time = System.currentTimeMillis();
            long bytesum = file.length();

            is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            long length = 0;
            int size = 0;
            int verification = 0;

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            long item = 0;
            long speed = 0;
            while ((size = is.read(buffer)) > -1) {
                length += size;
                if (cancelFileId.get() == enty.getId()) {
                    break;
                }
                os.write(buffer, 0, size);
                byte[] thedata = os.toByteArray();
                verification = writeData(mOutputStream, thedata, verification);
                os.flush();
                os.reset();
                mOutputStream.flush();
                // speed in bytes per second, refreshed at most every 10 ms
                long elapsed = System.currentTimeMillis() - time;
                if (elapsed >= 10) {
                    time = System.currentTimeMillis();
                    // Bytes since the last sample over elapsed ms, scaled to a second: 3072 bytes
                    // in 12 ms give 3072/12*1000 = 256000. Chunks that come faster than 10 ms
                    // repeat the previous speed, which starts at 0.
                    speed = (long) (((length - item)/(float) elapsed) * 1000);
                    item = length;
                }

                if (enty.getCallBack() != null) {
                    enty.getCallBack().onProgess(bytesum, length, speed);
                }
            }
            is.close();
            enty.stopTimer();
            if (cancelFileId.get() == enty.getId()) {
                if (enty.getCallBack() != null) {
                    enty.getCallBack().onFail(BluetoothStatus.SEND_CANCEL.getStatus(), new Throwable("send cancel"));
                }
                return;
            }
            Log.e("发送完毕",bytesum+"===="+file.length());
            if (enty.getCallBack() != null) {
                enty.getCallBack().onWrited(enty,verification);
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
            enty.stopTimer();
            if (enty.getCallBack() != null) {
                enty.getCallBack().onFail(BluetoothStatus.SEND_FAIL.getStatus(), e);
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            try {
                is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            enty.stopTimer();
            if (enty.getCallBack() != null) {
                enty.getCallBack().onFail(BluetoothStatus.SEND_FAIL.getStatus(), e);
            }
        }
    }

    private int writeData(OutputStream outputStream, byte[] outbytes, int verification) throws IOException {
        int verificat = verification;
        verificat = countVerificat(verificat, outbytes);
        outputStream.write(outbytes);
        return verificat;
    }

    // XOR checksum over all sent bytes
    private int countVerificat(int verification, byte[] outbytes) {
        int verificat = verification;
        for (int i = 0; i < outbytes.length; i++) {
            // Masking with 0x00FF keeps each byte in 0..255: byte 0x80 XORs in 128 rather than a
            // sign-extended -128, so the result stays in 0..255. Example: 0x01 then 0xFF gives
            // 0x01 ^ 0xFF = 0xFE.
            verificat = verificat ^ (0x00FF & outbytes[i]);
        }
        return verificat;
    }

    /**
     * Without an id, WriterQueue derives one from a hash of the bytes, so equal payloads share an
     * id and a cancel() of that id applies to all of them.
     */
    public long writeData(byte[] outbytes, OnRfmWriterCallBack callBack) {
        return writerQueue.offer(outbytes, callBack);
    }

    public long writeData(byte[] outbytes,long id, OnRfmWriterCallBack callBack) {
        return writerQueue.offer(outbytes, id, callBack);
    }

    /**
     * Here the hash covers the path string, not the file content, so two sends of one path share
     * an id.
     */
    public long writeFile(String outfile, OnRfmWriterCallBack callBack) {
        return writerQueue.offer(outfile, callBack);
    }

    public long writeFile(String outfile,long id, OnRfmWriterCallBack callBack) {
        return writerQueue.offer(outfile, id, callBack);
    }

    public void cancel(long id) {
        cancelId.set(id);
        cancelFileId.set(id);
        // Removes an entry that is still waiting; an entry already being sent is stopped by the
        // ids set above instead.
        writerQueue.remove(id);
    }

    /**
     * Clears the flag, but run() sees it only once take() returns with a new entry or on an
     * interrupt; the reset ids let previously cancelled ids be sent again.
     */
    public void close() {
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        isRuning.set(false);
        cancelId.set(-1);
        cancelFileId.set(-1);
        writerQueue.clearQueue();
    }
}
