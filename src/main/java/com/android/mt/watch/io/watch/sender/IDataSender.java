/*
 * Contract for writers that queue bytes or a file on a channel under a caller-chosen id. They
 * report through OnWriteCallBack and can be stopped by id or closed.
 */
package com.android.mt.watch.io.watch.sender;

import com.android.mt.watch.io.watch.listener.OnWriteCallBack;

public interface IDataSender {
    long send2AE0(byte[] datas, long id, OnWriteCallBack listener);
    void cancel(long id);
    void close();
    long send2AE1(byte[] datas, long id, OnWriteCallBack listener);
    long sendCMD(byte[] datas, long id, OnWriteCallBack listener);
    long sendData(byte[] datas, long id, OnWriteCallBack listener);
    long sendFile(String filePath, long id, OnWriteCallBack listener);
}
