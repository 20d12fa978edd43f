/*
 * Declares write operations for raw bytes, JSON text and files, including a separate SPP file
 * path. Each returns a long, and cancel takes a long id.
 */
package com.android.mt.watch.io.writer;

import com.android.mt.watch.io.callback.OnWriteCallBack;

import java.io.File;

public interface IByteOutBuffer {

    long writeData(byte[] data,OnWriteCallBack callBack);
    long writeData(byte[] data,long id,OnWriteCallBack callBack);

    long writeJson(String json,long id,OnWriteCallBack callBack);
    long writeJson(String json,OnWriteCallBack callBack);


    long writeFile(File file,long id,OnWriteCallBack callBack);
    long writeSPPFile(File file,long id,OnWriteCallBack callBack);

    void cancel(long id);
}
