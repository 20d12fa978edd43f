/*
 * Turns packet-level send requests into byte writes on an MTCommunicator and routes incoming
 * packets back. Each packet send first checks the connection, then registers the packet in a
 * QueueCache. The id the cache returns tags the write and keys later cancel, timeout and cleanup.
 * Incoming packets are offered both to the cache and to MTFileSender, while SPP transfers go
 * through SPPFileSender, whose in-progress flag is kept by a wrapping listener. A connection
 * failure reported by the proxy closes the communicator and drops all pending state.
 */
package com.android.mt.watch.io.watch;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.ble.callback.OnBleConnectCallBack;
import com.android.mt.watch.io.read.OnBleReceiveListener;
import com.android.mt.watch.io.watch.listener.OnSPPSenderListener;
import com.android.mt.watch.io.watch.listener.OnSenderListener;
import com.android.mt.watch.io.watch.listener.OnTimeoutListener;
import com.android.mt.watch.io.watch.queue.CachePacket;
import com.android.mt.watch.io.watch.queue.QueueCache;
import com.android.mt.watch.io.watch.sender.MTFileSender;
import com.android.mt.watch.io.watch.sender.SPPFileSender;
import com.android.mt.watch.model.MTLePacket;

public class MTTransmission implements ITransmission, OnBleReceiveListener<MTLePacket>, OnTimeoutListener, OnBleConnectCallBack {
    /**
     * Pending packets; this object is passed as the timeout listener for each entry, so expired
     * entries come back through onTimeout.
     */
    private final QueueCache queueCache = new QueueCache();

    private MTCommunicator communicator;
    private MTFileSender fileSender;
    private SPPFileSender sppFileSender;

    /**
     * Registers for received packets and connection callbacks. release removes the connection
     * callback, and communicator.release clears the receive listeners, including this one.
     */
    public MTTransmission(MTCommunicator communicator) {
        this.communicator = communicator;
        communicator.addOnBleReceiveListener(this);
        MTBleProxy.getInstance().addConnectCallBack(this);
        fileSender = new MTFileSender(communicator);
        //SPP发送线程
        sppFileSender = new SPPFileSender();
    }

    @Override
    public long sendCMD(MTLePacket packet, final OnSenderListener<MTLePacket> listener) {
        // A send while disconnected fails at once with code 10 and returns -1 without queuing
        // anything or touching the communicator.
        if (!communicator.isConnect()) {
            if (listener != null) {
                listener.onMtFail(10, new Throwable("dis connect"));
            }
            return -1;
        }

        // The cache id also serves as the sender's cancel id; on a write failure WritePacketCall
        // calls onRelease, which removes the pending entry before the listener's onMtFail runs.
        final long cancelId = queueCache.offer(packet, this, listener);
        return communicator.sendCMD(packet.getTotal(), cancelId, new WritePacketCall(cancelId, listener) {
            @Override
            public void onRelease(long id) {
                queueCache.remove(id);
            }
        });
    }

    @Override
    public long sendData(MTLePacket packet, final OnSenderListener<MTLePacket> listener) {
        if (!communicator.isConnect()) {
            if (listener != null) {
                listener.onMtFail(10, new Throwable("dis connect"));
            }
            return -1;
        }

        final long cancelId = queueCache.offer(packet, this, listener);
        return communicator.sendData(packet.getTotal(), cancelId, new WritePacketCall(cancelId, listener) {
            @Override
            public void onRelease(long id) {
                queueCache.remove(id);
            }
        });
    }

    @Override
    public long sendE0Data(MTLePacket packet, final OnSenderListener<MTLePacket> listener) {
        if (!communicator.isConnect()) {
            if (listener != null) {
                listener.onMtFail(10, new Throwable("dis connect"));
            }
            return -1;
        }

        final long cancelId = queueCache.offer(packet, this, listener);
        // Same queue-then-write flow as sendCMD, routed through send2AE0.
        return communicator.send2AE0(packet.getTotal(), cancelId, new WritePacketCall(cancelId, listener) {
            @Override
            public void onRelease(long id) {
                queueCache.remove(id);
            }
        });
    }

    @Override
    public long sendNotice(MTLePacket packet, final OnSenderListener<MTLePacket> listener) {
        if (!communicator.isConnect()) {
            if (listener != null) {
                listener.onMtFail(10, new Throwable("dis connect"));
            }
            return -1;
        }

        final long cancelId = queueCache.offer(packet, this, listener);
        // Same flow again, routed through send2AE1.
        return communicator.send2AE1(packet.getTotal(), cancelId, new WritePacketCall(cancelId, listener) {
            @Override
            public void onRelease(long id) {
                queueCache.remove(id);
            }
        });
    }

    @Override
    public long sendFile(MTLePacket packet, final String filepath, final OnSenderListener<MTLePacket> listener) {
        // File sends skip the connection check and the queue here; the id comes from MTFileSender,
        // which also receives every incoming packet through onReceive.
        return fileSender.sendFile(packet, filepath, listener);
    }

    @Override
    public long sendSPPFile(MTLePacket packet, final String filepath, final OnSPPSenderListener<MTLePacket> listener) {
        // The transfer id is the current time in milliseconds, so two transfers started within the
        // same millisecond get the same id.
        long sppId = System.currentTimeMillis();
        // The wrapper sets the SPP in-progress flag on connect and clears it on connect failure,
        // error or success, then forwards each event; isSendSPP reads that flag.
        return sppFileSender.sendSPPFile(packet, filepath, sppId, new OnSPPSenderListener<MTLePacket>() {
            @Override
            public void onConnect(int lenght) {
                sppFileSender.setIsSend(true);
                if (listener != null) {
                    listener.onConnect(lenght);
                }
            }

            @Override
            public void onConnectFail(int error, String msg) {
                sppFileSender.setIsSend(false);
                if (listener != null) {
                    listener.onConnectFail(error, msg);
                }
            }

            @Override
            public void onMtFail(int error, Throwable e) {
                sppFileSender.setIsSend(false);
                if (listener != null) {
                    listener.onMtFail(error, e);
                }
            }

            @Override
            public void onProgress(long total, long increment, long speed) {
                if (listener != null) {
                    listener.onProgress(total, increment, speed);
                }
            }

            @Override
            public void onMtSuccess(MTLePacket packet) {
                sppFileSender.setIsSend(false);
                if (listener != null) {
                    listener.onMtSuccess(packet);
                }
            }
        });
    }


    @Override
    public void release() {
        MTBleProxy.getInstance().removeConnectCallBack(this);
        // Pending entries are dropped before the communicator is closed and its listeners are
        // cleared, then file and SPP transfers are stopped.
        queueCache.clear();
        communicator.release();
        fileSender.release();
        sppFileSender.cancel();
    }

    @Override
    public void cancel(long id) {
        // The id alone does not say which path owns it, so cancel goes to the cache, the file
        // sender and the communicator; the SPP transfer is cancelled whatever the id.
        queueCache.remove(id);
        fileSender.cancel(id);
        communicator.cancel(id);
        //释放SPP
        sppFileSender.cancel();
    }

    @Override
    public boolean isSendSPP() {
        return sppFileSender.isSend();
    }

    @Override
    public void onTimeout(long id, CachePacket packet) {
        //操作超时，超时机制
        if (packet != null) {
            // Stops the entry's timer before failing it with code 8; the id is removed from the
            // cache even when packet is null.
            packet.stopTimer();
            if (packet.getOnSenderListener() != null) {
                packet.getOnSenderListener().onMtFail(8, new Throwable("send time out"));
            }
        }
        queueCache.remove(id);
    }

    @Override
    public void onReceive(MTLePacket packet) {
        // Every packet is passed to the cache through take and then to the file sender.
        queueCache.take(packet);
        //文件传输
        fileSender.onReceive(packet);
    }

    @Override
    public void onSuccess(BluetoothDevice device) {

    }

    @Override
    public void onFail(int errorCode, Throwable e) {
        // Clears the same state as release but uses close, which keeps the communicator's
        // listeners, and this object stays registered as a connect callback.
        communicator.close();
        queueCache.clear();
        fileSender.release();
        //释放SPP
        sppFileSender.cancel();
    }
}
