/*
 * Runs a file transfer as a chain of replies. sendFile sends a starting packet on 2AE0 and caches
 * it in queueCache with this object as the sender listener. onReceive passes each incoming packet
 * to the cache, which calls onMtSuccess for the matching entry. An E040, E041 or E042 reply starts
 * the file write. When the write succeeds, a 10 s wait for an E54 packet begins, then an E043
 * packet carrying exVercode is sent, and its reply ends the transfer. listener, filePath, tmpId
 * and exVercode are single fields, so one transfer is tracked at a time.
 */
package com.android.mt.watch.io.watch.sender;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.api.PacketFactory;
import com.android.mt.watch.io.watch.MTCommunicator;
import com.android.mt.watch.io.watch.WritePacketCall;
import com.android.mt.watch.io.watch.listener.OnSenderListener;
import com.android.mt.watch.io.watch.listener.OnTimeoutListener;
import com.android.mt.watch.io.watch.listener.OnWriteCallBack;
import com.android.mt.watch.io.watch.queue.CachePacket;
import com.android.mt.watch.io.watch.queue.QueueCache;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.DataUtil;
import com.android.mt.watch.utils.PacketUtil;

public class MTFileSender implements OnTimeoutListener, OnSenderListener<MTLePacket>, OnWriteCallBack<Integer> {

    private MTCommunicator communicator;
    private OnSenderListener<MTLePacket> listener;
    private String filePath;
    /**
     * Id under which the current transfer's cached packet and file write are tracked; -1 before
     * the first sendFile.
     */
    private long tmpId = -1;
    /**
     * Value from the file write's success, sent back in the E043 packet.
     */
    private int exVercode = 0;
    /**
     * Main-thread handler used only for the 10 s wait after the file write.
     */
    private Handler timer;
    private final QueueCache queueCache = new QueueCache();


    public MTFileSender(MTCommunicator communicator) {
        timer = new Handler(Looper.getMainLooper());
        this.communicator = communicator;
    }

    private boolean isFileCMD(MTLePacket packet) {
        return PacketUtil.isCMD(MTCMD.CMD_E040, packet)
                || PacketUtil.isCMD(MTCMD.CMD_E041, packet)
                || PacketUtil.isCMD(MTCMD.CMD_E042, packet);
    }

    /**
     * When disconnected, the packet is neither cached nor sent: the listener gets code 10 and the
     * given tmpId comes back. Otherwise the packet is cached with a 15 s timeout and its full
     * bytes go out on 2AE0, and the WritePacketCall's onRelease removes the cache entry.
     */
    private long send2AE0(MTLePacket packet, long tmpId, OnSenderListener<MTLePacket> listener) {
        if (!communicator.isConnect()) {
            if (listener != null) {
                listener.onMtFail(10, new Throwable("dis connect"));
            }
            return tmpId;
        }
        long id = queueCache.offer(packet, this, listener);
        return communicator.send2AE0(packet.getTotal(), id, new WritePacketCall(id, listener) {
            @Override
            public void onRelease(long id) {
                queueCache.remove(id);
            }
        });
    }

    /**
     * Reports code 8 to the outer listener if no E54 arrives within 10 * 1000 ms; an E54 in
     * onReceive cancels it.
     */
    private void startTimer() {
        timer.postDelayed(new Runnable() {
            @Override
            public void run() {
                MTLog.e("验证码等待", "超时");
                if (listener != null) {
                    listener.onMtFail(8, new Throwable("send file time out"));
                }
            }
        }, 10 * 1000);
    }

    private void stopTimer() {
        timer.removeCallbacksAndMessages(null);
    }

    /**
     * Clears every pending callback on the handler, not just one, and drops the cached entry for
     * tmpId.
     */
    public void cancel(long tmpId) {
        timer.removeCallbacksAndMessages(null);
        queueCache.remove(tmpId);
    }

    @Override
    public void onMtFail(int errorCode, Throwable throwable) {
        if (listener != null) {
            listener.onMtFail(errorCode, throwable);
        }
    }

    /**
     * Each incoming packet first resolves any matching cached request, which may call onMtSuccess
     * before the E54 check below.
     */
    public void onReceive(MTLePacket packet) {
        queueCache.take(packet);
        if (PacketUtil.isCMD(MTCMD.CMD_E54, packet)) {
            stopTimer();
            // exVercode is packed into one byte by intToByteLittle; the reply to this E043 packet
            // finishes the transfer in onMtSuccess.
            MTLePacket nPacket = PacketFactory.creatSingelPacket(MTCMD.CMD_E043, DataUtil.intToByteLittle(exVercode, 1));
            send2AE0(nPacket, tmpId, this);
        }
    }

    @Override
    public void onProgress(long progress, long total, long id) {

    }

    /**
     * Packets cached by this class carry it as sender listener, so the failure returns through
     * onMtFail to the outer listener with code 8.
     */
    @Override
    public void onTimeout(long id, CachePacket cachePacket) {
        if (cachePacket != null) {
            cachePacket.stopTimer();
            if (cachePacket.getOnSenderListener() != null) {
                cachePacket.getOnSenderListener().onMtFail(8, new Throwable("send time out"));
            }
        }
        queueCache.remove(id);
    }

    @Override
    public void progress(long progress, long total, long id) {
        if (listener != null) {
            listener.onProgress(progress, total,id);
        }
    }

    public void release() {
        timer.removeCallbacksAndMessages(null);
        queueCache.clear();
    }

    /**
     * tmpId takes send2AE0's result; replies to the starting packet come to this object, not
     * directly to the given listener.
     */
    public long sendFile(MTLePacket packet, String filePath, OnSenderListener<MTLePacket> listener) {
        this.listener = listener;
        this.filePath = filePath;
        return tmpId = send2AE0(packet, System.currentTimeMillis(), this);
    }

    /**
     * A failed file write drops the cached entry under tmpId and reports the error to the outer
     * listener.
     */
    @Override
    public void writeFail(int errorCode, Throwable error) {
        queueCache.remove(tmpId);
        if (listener != null) {
            listener.onMtFail(errorCode, error);
        }
    }

    /**
     * Called by the cache for each answered packet. A file command reply starts the file write,
     * and tmpId takes the id that sendFile returns. An E043 reply goes to the outer listener, then
     * cancel(tmpId) clears the wait and the cached entry.
     */
    @Override
    public void onMtSuccess(MTLePacket data) {
        if (isFileCMD(data)) {
            tmpId = communicator.sendFile(filePath, tmpId,this);
        }
        if (PacketUtil.isCMD(MTCMD.CMD_E043, data)) {
            Log.e("文件指令回调: ", DataUtil.byteToHex(data.getTotal()));
            if (listener != null) {
                listener.onMtSuccess(data);
            }
            cancel(tmpId);
        }
    }

    @Override
    public void writeSuccess(Integer data) {
        // The file write has finished, so the 10 s wait for E54 starts. data is the xor of the
        // file's bytes, which the watch checks once it has the whole file.
        exVercode = data;
        startTimer();
    }
}
