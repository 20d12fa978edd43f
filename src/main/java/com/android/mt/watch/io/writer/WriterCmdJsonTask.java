/*
 * Runs on the writer's pool and splits one entry's bytes into chunks sized by
 * MTByteOutBuffer.getBufferSize(), passing itself as the callback for each chunk. The buffer then
 * calls onProgress with byte deltas, onWrite after chunks, and onFail on errors. Success is
 * reported from onWrite only once the summed deltas equal the entry length. Failures from run or
 * from the buffer both go through errorCallBack, so writeFail fires at most once per task. When
 * enabled, each chunk is folded into a running checksum that success reports.
 */
package com.android.mt.watch.io.writer;

import com.android.mt.watch.api.MTCode;
import com.android.mt.watch.io.callback.OnWriteCallBack;
import com.android.mt.watch.utils.DataUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WriterCmdJsonTask implements Runnable,OnMTOutWriteCallback{
    private int totalLength = 0;
    private int currlength = 0;
    private ByteArrayInputStream inputStream;
    private ByteArrayOutputStream outputStream;

    /**
     * Running checksum, starting at 0 and updated per chunk only when isExor is true.
     */
    private int exor;
    private boolean isHasExor = false;
    private OnWriteCallBack callBack;
    /**
     * Guards errorCallBack, since both onFail and the catch in run can report the same failure.
     */
    private boolean isError = false;
    private MTOutEnty enty;
    private MTByteOutBuffer byteOutBuffer;
    private boolean isExor = false;
    public WriterCmdJsonTask(MTByteOutBuffer buffer, MTOutEnty enty, boolean isExor,OnWriteCallBack linster){
        this.byteOutBuffer = buffer;
        this.enty = enty;
        this.isExor = isExor;
        this.callBack = linster;
    }

    /*
     * @fun:execute callback, only once
     * @param throwable
     * */
    private void errorCallBack(Throwable throwable){
        if(!isError) {
            isError = true;
            if (callBack != null)
                callBack.writeFail(MTCode.WRITE_FAIL, throwable);
        }
    }
    /*
     * @fun: write fail
     * @param data write data
     * @param throwable error
     * */
    @Override
    public void onFail(byte[] data, Throwable throwable) {
        byteOutBuffer.cancel(enty.getId());
        if(inputStream!=null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        errorCallBack(throwable);
    }
    /*
     * @fun: write progress
     * @param total write total len
     * @param current write current value
     * */
    @Override
    public void onProgress(long total, long current, int value) {
        // current is added as a delta: a 40-byte entry written as 20 + 20 reports 20, then 40; the
        // total argument is ignored in favour of totalLength.
        currlength += current;
        if(callBack!=null)
            callBack.progress(totalLength,currlength,0);
    }
    /*
     * @fun : write success
     * @param data write data
     * @param current current len
     * */
    @Override
    public void onWrite(byte[] data, int current) {
        // Success fires only once every byte has been acknowledged. An empty entry never enters
        // the write loop, so onWrite is never called for it.
        if(totalLength==currlength){
            // -1 means no checksum was computed (raw data, or no chunk written).
            if(callBack!=null) callBack.writeSuccess(isHasExor?exor:-1);
        }
    }
    /*
     * @fun: task execute
     *
     * */
    @Override
    public void run() {
        try {
            totalLength = enty.getData().length;
            inputStream = new ByteArrayInputStream(enty.getData());
            outputStream = new ByteArrayOutputStream();

            // Chunk size comes from the buffer; 50 bytes with a size of 20 go out as 20, 20 and
            // 10.
            byte[] buffer = new byte[byteOutBuffer.getBufferSize()];
            int len = 0;
            while ((len = inputStream.read(buffer)) > -1 ) {
                outputStream.write(buffer, 0, len);
                // toByteArray returns a new array each time, so the buffer can keep this chunk
                // after the stream is reset below.
                byte[] out = outputStream.toByteArray();

                if(isExor){
                    exor = DataUtil.countVerificat(exor,out);
                    isHasExor = true;
                }

                byteOutBuffer.write(out,enty.getType(),enty.getId(),WriterCmdJsonTask.this);
                outputStream.flush();
                // Reset so that the next chunk does not also contain this chunk's bytes.
                outputStream.reset();
            }
            inputStream.close();
        }catch (Exception e){
            e.printStackTrace();
            // Drops any chunks of this id already queued in the buffer before reporting the
            // failure.
            byteOutBuffer.cancel(enty.getId());
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            errorCallBack(e);
        }
    }
}
