/*
 * Streams a file into MTByteOutBuffer in buffer-sized chunks tagged with type 2 and the caller's
 * id, always folding each chunk into a checksum. The buffer reports back through this object:
 * onProgress adds written bytes, onWrite reports success once they reach the file length, and
 * onFail cancels the id. Errors from either path reach the listener once through errorCallBack. An
 * empty file produces no chunks, so run reports its success directly.
 */
package com.android.mt.watch.io.writer;

import com.android.mt.watch.api.MTCode;
import com.android.mt.watch.io.callback.OnWriteCallBack;
import com.android.mt.watch.utils.DataUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/*
 * writer to buffer
 * */
public class WriterFileTask implements Runnable,OnMTOutWriteCallback{
    /**
     * long because it holds file.length(); currlength sums the byte deltas given to onProgress.
     */
    private long totalLength = 0;
    private long currlength = 0;
    private FileInputStream inputStream;
    private ByteArrayOutputStream outputStream;

    private int exor = 0;
    /**
     * Set once the first chunk is checksummed, so success reports -1 only when no chunk was
     * written.
     */
    private boolean isExor = false;
    private OnWriteCallBack callBack;
    private boolean isError = false;
    private MTByteOutBuffer byteOutBuffer;
    private File file;
    private long id;

    public WriterFileTask(MTByteOutBuffer buffer, File file, long id, OnWriteCallBack linster){
        this.byteOutBuffer = buffer;
        this.callBack = linster;
        this.file = file;
        this.id = id;
    }

    /*
     * callback error, only once
     * @param throwable
     * */
    private void errorCallBack(Throwable th){
        if(!isError) {
            isError = true;
            if (callBack != null) {
                callBack.writeFail(MTCode.WRITE_FAIL, th);
            }
        }
    }

    /*
     * write fail
     * @param data
     * @param throwable
     * */
    @Override
    public void onFail(byte[] data,Throwable t) {
        byteOutBuffer.cancel(id);
        if(inputStream!=null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        errorCallBack(t);
    }
    /*
     * write progress
     * @param total
     * @param current
     * */
    @Override
    public void onProgress(long total, long current,int value) {
        // Adds the delta from the buffer; a 100-byte file sent as 64 + 36 reports 64, then 100
        // against totalLength.
        currlength += current;
        if(callBack!=null) callBack.progress(totalLength,currlength,0);
    }

    /*
     * write success
     * @param data
     * @param current
     * */
    @Override
    public void onWrite(byte[] data, int current) {
        // Success only when the acknowledged byte count equals the file length taken at the start
        // of run.
        if(totalLength==currlength){
            if(callBack!=null) callBack.writeSuccess(isExor?exor:-1);
        }
    }

    /*
     * task execute: reads the file and writes it to the buffer in chunks
     * */
    @Override
    public void run() {
        try {
            // Each run starts its checksum and progress from 0.
            exor = 0;
            currlength = 0;
            // length() is 0 for a missing file; FileInputStream then throws, and the catch reports
            // writeFail.
            totalLength = file.length();
            inputStream = new FileInputStream(file);
            outputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[byteOutBuffer.getBufferSize()];
            int len = 0;
            byte[] out = null;
            while ((len = inputStream.read(buffer)) > -1 ) {
                outputStream.write(buffer, 0, len);
                // A new array per chunk, so resetting the stream below does not change the chunk
                // already handed to the buffer.
                out = outputStream.toByteArray();
                exor = DataUtil.countVerificat(exor,out);
                isExor = true;

                // Type 2 tags file data in the buffer, and the id lets MTWriterToBuffer.cancel
                // find it.
                byteOutBuffer.write(out,2,id,WriterFileTask.this);
                outputStream.flush();
                outputStream.reset();
            }
            inputStream.close();
            // out stays null only when the loop never ran (empty file), and then onWrite is never
            // called, so success is reported here with -1.
            if(out==null && callBack!=null) callBack.writeSuccess(-1);
        }catch (Exception e){
            e.printStackTrace();
            // Drops this id's queued chunks before reporting the failure once.
            byteOutBuffer.cancel(id);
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
