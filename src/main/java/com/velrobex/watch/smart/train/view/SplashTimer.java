/*
 * Counts down on the main thread's Handler. start posts the first message one interval later. Each
 * message subtracts an interval, calls onTick with the time left and posts the next, and finish
 * runs once a further subtraction would go below zero.
 */
package com.velrobex.watch.smart.train.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class SplashTimer {
    private long millisInFuture;
    private long mCountdownInterval;
    private static final int MSG = 1;

    public SplashTimer(long millisInFuture, long mCountdownInterval) {
        this.mCountdownInterval = mCountdownInterval;
        this.millisInFuture = millisInFuture;
    }

    public void start() {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), mCountdownInterval);
    }

    public void cancel() {
        mHandler.removeMessages(MSG);
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            // With 4000 and 1000, the ticks report 3000, 2000, 1000 and 0, and finish comes with
            // the fifth message.
            if (millisInFuture - mCountdownInterval < 0) {
                finish();
                removeMessages(MSG);
            } else {
                millisInFuture -= mCountdownInterval;
                onTick(millisInFuture);
                msg = obtainMessage(MSG);
                sendMessageDelayed(msg, mCountdownInterval);
            }
        }
    };

    protected abstract void onTick(long millisecond);

    protected abstract void finish();
}
