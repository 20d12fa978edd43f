/*
 * Runs a timeout for one cached packet, which is itself the TimerTask that fires it. A caller sets
 * the id, the packet, the listeners and optionally timeOut, then calls startTimer. That schedules
 * this task on the object's own Timer after timeOut milliseconds. If the task fires first, run
 * passes the id and this object to the timeout listener, then cancels both the task and the Timer.
 * Calling stopTimer before that drops the pending run.
 */
package com.android.mt.watch.io.cache;

import com.android.mt.watch.io.callback.OnSenderListener;
import com.android.mt.watch.io.callback.OnTimeoutListener;
import com.android.mt.watch.model.MTLePacket;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义缓存。用于管理超时、写入回调管理
 */
public class CachePacket extends TimerTask {

    private long id;

    private Timer timer;

    private MTLePacket packet;

    private OnTimeoutListener timeoutListener;

    private OnSenderListener onSenderListener;

    /**
     * Delay in milliseconds used by startTimer, so it must be set before the timer starts.
     */
    private int timeOut = 30000;//超时处理默认30s

    public long getId() {
        return id;
    }

    public OnSenderListener getOnSenderListener() {
        return this.onSenderListener;
    }

    public MTLePacket getPacket() {
        return this.packet;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public OnTimeoutListener getTimeoutListener() {
        return this.timeoutListener;
    }

    /**
     * Runs on the Timer's thread, so the listener's onTimeout runs on that thread too.
     */
    @Override
    public void run() {
        if (timeoutListener != null) {
            timeoutListener.onTimeout(id, this);
        }
        cancel();
        stopTimer();
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOnSenderListener(OnSenderListener listener) {
        this.onSenderListener = listener;
    }

    public void setPacket(MTLePacket packet) {
        this.packet = packet;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setTimeoutListener(OnTimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    /**
     * A Timer is created only if none is held, and stopTimer's timer.cancel() discards any task
     * still scheduled on it.
     */
    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(this, timeOut);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
