/*
 * Declares the send operations used by the call objects in this package. The first group sends raw
 * content and reports to an OnWriteCallBack. The second group takes an MTLePacket first and
 * reports to an OnSenderListener, apart from sendNewSPPFile, which takes an OnMTRequestCallBack.
 * Every send returns a long. MTFileCall and MTJsonCall keep those values and later pass them to
 * cancel.
 */
package com.android.mt.watch.io.writer;

import com.android.mt.watch.io.callback.OnMTRequestCallBack;
import com.android.mt.watch.io.callback.OnSenderListener;
import com.android.mt.watch.io.callback.OnWriteCallBack;
import com.android.mt.watch.model.MTLePacket;

import java.io.File;

public interface ITransmission {

    long sendFile(File file,long id, OnWriteCallBack callBack);
    long sendJson(String json, long id, OnWriteCallBack callBack);
    long sendData(byte[] data, long id, OnWriteCallBack callBack);
    long sendSPPFile(File file,long id, OnWriteCallBack callBack);
    void cancel(long id);

    /**
     * MTJsonCall uses the overload with an id. MTFileCall uses the overload without one to send
     * its CMD_FILE_2 packet.
     */
    long sendData(MTLePacket packet, long id, OnSenderListener<MTLePacket> callBack);
    long sendData(MTLePacket packet, OnSenderListener<MTLePacket> callBack);

    long sendFile(MTLePacket packet, File file, OnSenderListener<MTLePacket> callBack);
    long sendJson(MTLePacket packet,String json, OnSenderListener<MTLePacket> callBack);
    long sendSPPFile(MTLePacket packet, File file, OnSenderListener<MTLePacket> callBack);
    long sendJson(MTLePacket packet,String json, long id, OnSenderListener<MTLePacket> callBack);
    long sendNewSPPFile(MTLePacket packet, File file, OnMTRequestCallBack callBack);

}
