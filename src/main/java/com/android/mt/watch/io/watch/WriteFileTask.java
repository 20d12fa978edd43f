/*
 * Streams a file to an output buffer in chunks of the buffer's size, folding each chunk into a
 * running checksum with DataUtil.countVerificat. The buffer reports back through this object:
 * onProgress adds up the bytes written, and onWrite reports success with the checksum once that
 * sum equals the file length. run reads the file on the calling thread. cancel, release or a
 * failure clear isRuning, which ends the read loop.
 */
package com.android.mt.watch.io.watch;

import com.android.mt.watch.api.MTCode;
import com.android.mt.watch.io.watch.listener.OnWriteCallBack;
import com.android.mt.watch.io.watch.task.IWriteDataTask;
import com.android.mt.watch.io.write.IOutstreamBuffer;
import com.android.mt.watch.io.write.OnMTOutWriteCallback;
import com.android.mt.watch.io.write.QueueOutEnty;
import com.android.mt.watch.utils.DataUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class WriteFileTask implements IWriteDataTask, OnMTOutWriteCallback {

    private static final String TAG = "WriteFileTask: ";
    private IOutstreamBuffer outstreamBuffer;
    private OnWriteCallBack writeCallBack;
    private QueueOutEnty outEnty;
    /**
     * totalLength is set from the file size in run; currlength grows only through onProgress
     * increments.
     */
    private long totalLength = 0;
    private long currlength = 0;

    private AtomicBoolean isRuning = new AtomicBoolean(false);

    /**
     * Running checksum, starting at 0 and never reset, so running the same task again continues
     * from the previous value.
     */
    private int exor;

    public WriteFileTask(IOutstreamBuffer outstreamBuffer, QueueOutEnty outEnty, OnWriteCallBack writeCallBack) {
        this.outstreamBuffer = outstreamBuffer;
        this.outEnty = outEnty;
        this.writeCallBack = writeCallBack;
    }

    @Override
    public void cancel(long id) {
        isRuning.set(false);
        outstreamBuffer.cancel(id);
    }

    @Override
    public void onFail(byte[] data, int error, Throwable e) {
        isRuning.set(false);
        if (writeCallBack != null) {
            writeCallBack.writeFail(error, e);
        }
    }

    @Override
    public void onProgress(long total, long increment, long speed) {
        currlength += increment;
        if (writeCallBack != null) {
            writeCallBack.progress(totalLength, currlength, speed);
        }
    }

    @Override
    public void onWrite(byte[] data, int length) {
        //成功处理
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
        String path = outEnty.getFile();
        File file = new File(path);
        if (!file.exists()) {
            if (writeCallBack != null) {
                writeCallBack.writeFail(MTCode.WRITE_FAIL, new Throwable("file does not exist"));
            }
            return;
        }
        totalLength = file.length();

        //缓存
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Chunk size equals the output buffer's size, so each write call carries at most one
        // buffer's worth of bytes.
        byte[] b = new byte[outstreamBuffer.getBufferSize()];
        int len = 0;

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // The read happens before the flag test, so once the flag is cleared, one more chunk
            // may be read and then dropped without being written.
            while ((len = inputStream.read(b)) > -1 && isRuning.get()) {
                outputStream.write(b, 0, len);
                // toByteArray yields a new array of exactly len bytes, so a short last chunk is
                // not padded and b can be reused for the next read.
                byte[] ret = outputStream.toByteArray();
                //检验和
                exor = DataUtil.countVerificat(exor,ret);
                //写数据管理
                outstreamBuffer.write(ret, outEnty.getType(), outEnty.getId(), this);
                outputStream.flush();
                // reset empties the staging stream so each chunk holds only the bytes of the
                // current read.
                outputStream.reset();
            }
            // An empty file writes no chunk, so onWrite never reports it.
            if (totalLength == 0 && isRuning.get() && writeCallBack != null) {
                writeCallBack.writeSuccess(exor);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A read error cancels the writes queued under this id and fails with code 4.
            outstreamBuffer.cancel(outEnty.getId());
            onFail(null, 4, e);
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
