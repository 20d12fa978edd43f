/*
 * Holds one pending request, namely its key, the raw bytes sent and its reply and timeout
 * callbacks, and serves as its own TimerTask. startTimer schedules the entry on a private Timer to
 * fire after timeOut milliseconds. If stopTimer has not run by then, run reports failure code 16
 * to the reply callback and hands the key and the entry to the wait-timeout callback.
 */
package com.alvivik.wear.core;

import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.callback.OnWaitTimeoutCallback;

import java.util.Timer;
import java.util.TimerTask;

public class QueueEnty extends TimerTask {

    private long id;
    private byte[] data;
    //请求回调
    private OnLeRequestCallBack onLeRequestCallBack;
    //超时回调
    private OnWaitTimeoutCallback onWaitTimeoutCallback;
    //超时时间(毫秒)
    private long timeOut = 15 * 1000;

    /**
     * Created on the first startTimer call and discarded by stopTimer, so each entry owns at most
     * one Timer thread.
     */
    private Timer timer;

    public QueueEnty(long id, byte[] data, OnLeRequestCallBack onLeRequestCallBack,
                     OnWaitTimeoutCallback onWaitTimeoutCallback) {
        this.id = id;
        this.data = data;
        this.onLeRequestCallBack = onLeRequestCallBack;
        this.onWaitTimeoutCallback = onWaitTimeoutCallback;
    }

    public QueueEnty(long id, byte[] data, OnLeRequestCallBack onLeRequestCallBack,
                     OnWaitTimeoutCallback onWaitTimeoutCallback,int timeOut) {
        this.id = id;
        this.data = data;
        this.onLeRequestCallBack = onLeRequestCallBack;
        this.onWaitTimeoutCallback = onWaitTimeoutCallback;
        this.timeOut = timeOut;
    }

    /**
     * Affects only a timer started after this call.
     */
    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public long getId() {
        return id;
    }

    public byte[] getData() {
        return data;
    }

    public OnLeRequestCallBack getOnLeRequestCallBack() {
        return onLeRequestCallBack;
    }

    public void startTimer() {

        if (timer == null) timer = new Timer();

        // A TimerTask can be scheduled only once, so a second startTimer, even after stopTimer,
        // throws IllegalStateException.
        timer.schedule(this, timeOut);
    }

    public void stopTimer() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void run() {

        // Runs on the Timer's thread, and cancelling its own Timer lets that thread end; this
        // method does not remove the entry from any map.
        stopTimer();

        if (onLeRequestCallBack != null) {
            onLeRequestCallBack.onLeFailure(16, "send timeout");
        }

        if (onWaitTimeoutCallback != null) {
            onWaitTimeoutCallback.onWaitTimeout(id, this);
        }

        // Marks the task itself as cancelled after both callbacks have run.
        cancel();
    }
}
