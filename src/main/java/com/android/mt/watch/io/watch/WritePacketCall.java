/*
 * Adapts the write callbacks for one queued packet to an OnSenderListener. Progress is limited to
 * one report per second, except the final report where total equals current, which always goes out
 * with speed 0. Success is ignored here; failure first calls the subclass's onRelease with the
 * packet id, then passes the error on.
 */
package com.android.mt.watch.io.watch;

import com.android.mt.watch.io.watch.listener.OnSenderListener;
import com.android.mt.watch.io.watch.listener.OnWriteCallBack;
import com.android.mt.watch.model.MTLePacket;

public abstract class WritePacketCall implements OnWriteCallBack<Integer> {

    private long id;
    private OnSenderListener<MTLePacket> listener;
    /**
     * Starts at 0, so the first non-final progress call always passes the one-second check.
     */
    private long lastTime;

    public WritePacketCall(long id, OnSenderListener<MTLePacket> listener) {
        this.id = id;
        this.listener = listener;
        this.lastTime = 0;
    }

    @Override
    public void progress(long total, long current, long speed) {
        long currTime = System.currentTimeMillis();
        long interval = currTime - lastTime;
        if (total == current) {
            if (listener != null) {
                listener.onProgress(total, current, 0L);
            }
        } else {
            if (interval >= 1000) {
                if (listener != null) {
                    listener.onProgress(total, current, speed);
                }
                lastTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void writeSuccess(Integer ret) {
    }

    public abstract void onRelease(long id);

    @Override
    public void writeFail(int error, Throwable e) {
        onRelease(id);
        if (listener != null) {
            listener.onMtFail(error, e);
        }
    }
}
