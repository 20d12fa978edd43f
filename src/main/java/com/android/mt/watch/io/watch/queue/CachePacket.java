/*
 * A cache entry that holds a packet, its key and its listeners, and is itself the TimerTask that
 * fires when no reply came in time. QueueCache builds it, calls startTimer, and stops it when the
 * entry is answered or removed. On expiry, run hands the id and the entry to the
 * OnTimeoutListener.
 */
package com.android.mt.watch.io.watch.queue;

import com.android.mt.watch.io.watch.listener.OnSenderListener;
import com.android.mt.watch.io.watch.listener.OnTimeoutListener;
import com.android.mt.watch.model.MTLePacket;

import java.util.Timer;
import java.util.TimerTask;

public class CachePacket extends TimerTask {


    private long id;
    private Timer timer;
    private MTLePacket packet;
    private OnTimeoutListener timeoutListener;
    private OnSenderListener onSenderListener;
    /**
     * Delay in milliseconds before run fires: 15 * 1000 gives 15 s after startTimer.
     */
    private int timeOut = 15 * 1000;

    public CachePacket() {
    }

    public CachePacket(long id, MTLePacket packet, OnTimeoutListener timeoutListener, OnSenderListener onSenderListener) {
        this.id = id;
        this.packet = packet;
        this.timeoutListener = timeoutListener;
        this.onSenderListener = onSenderListener;
    }

    public long getId() {
        return id;
    }

    public OnSenderListener getOnSenderListener() {
        return onSenderListener;
    }

    public MTLePacket getPacket() {
        return packet;
    }

    public OnTimeoutListener getTimeoutListener() {
        return timeoutListener;
    }

    /**
     * Clearing timer here means a later stopTimer does nothing.
     */
    @Override
    public void run() {
        if (timeoutListener != null) {
            timeoutListener.onTimeout(id, this);
        }
        cancel();
        timer = null;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setOnSenderListener(OnSenderListener onSenderListener) {
        this.onSenderListener = onSenderListener;
    }

    public void setPacket(MTLePacket packet) {
        this.packet = packet;
    }

    public void setTimeoutListener(OnTimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    /**
     * Each entry gets its own Timer and with it its own thread. A TimerTask can be scheduled only
     * once, so a second call throws IllegalStateException.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(this, timeOut);
    }

    /**
     * Cancelling the whole Timer also drops this task if it has not fired yet, so run will not
     * report a timeout.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
