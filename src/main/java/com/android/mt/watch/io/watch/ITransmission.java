/*
 * Declares the send, cancel and release operations a transport offers for watch packets. Each send
 * returns a long id that cancel(long) accepts, and outcomes reach the caller through the listener
 * passed with the packet.
 */
package com.android.mt.watch.io.watch;

import com.android.mt.watch.io.watch.listener.OnSPPSenderListener;
import com.android.mt.watch.io.watch.listener.OnSenderListener;
import com.android.mt.watch.model.MTLePacket;

public interface ITransmission {

    public long sendCMD(MTLePacket packet, OnSenderListener<MTLePacket> listener);

    public long sendData(MTLePacket packet, OnSenderListener<MTLePacket> listener);

    public long sendE0Data(MTLePacket packet, OnSenderListener<MTLePacket> listener);

    public long sendNotice(MTLePacket packet, OnSenderListener<MTLePacket> listener);

    public long sendFile(MTLePacket packet, String filepath, OnSenderListener<MTLePacket> listener);

    public long sendSPPFile(MTLePacket packet, String filepath, OnSPPSenderListener<MTLePacket> listener);

    public void release();

    public void cancel(long id);

    /**
     * Reports whether an SPP file transfer is currently flagged as in progress.
     */
    public boolean isSendSPP();
}
