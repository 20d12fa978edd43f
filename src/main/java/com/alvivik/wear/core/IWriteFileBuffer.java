package com.alvivik.wear.core;

import com.alvivik.wear.callback.OnLeRequestCallBack;

/**
 * File transfer over LE: header packet, file bytes, then the xor check.
 */
public interface IWriteFileBuffer {

    void writeFileInfo(long key, byte[] data, String filePath, OnLeRequestCallBack onLeRequestCallBack);

    void writeFile(long key, String filePath, OnLeRequestCallBack callBack);

    void onReceiveData(byte[] buff);

    void cancel();
}
