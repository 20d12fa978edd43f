/*
 * Receives progress, completion with checksum, failure and timeout events for one queued write.
 */
package com.alvivik.wear.spp.io;

import com.alvivik.wear.spp.model.RfmOutEnty;

public interface OnRfmWriterCallBack {
    void onTimeOut(RfmOutEnty outEnty);

    void onWrited(RfmOutEnty outEnty,int verification);

    void onProgess(long totle,long send,long size);

    void onFail(int code, Throwable throwable);
}
