/*
 * Counts elapsed time on a java.util.Timer thread and reports each tick to a listener as HH:MM:SS
 * text, whole seconds and milliseconds. The start methods set the counter one second low because
 * the first tick fires at once and adds a second. pause keeps the count, while onStop sets it to
 * zero. start, stop and each tick share the object lock.
 */
package com.velrobex.watch.smart.sport.record;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

public class CalTimer {

    private Timer timer;

    private OnTimerTaskListener timerTaskListener;
    private AtomicLong time = new AtomicLong(0);

    private long period = 1000L;

    public void setTimerTaskListener(OnTimerTaskListener listener){
        this.timerTaskListener = listener;
    }

    public void setDefualtTime(long defualtTime){
        time.set(defualtTime);
    }

    public void setPeriod(long period){
        this.period = period;
    }

    public void setTime(long time) {
        this.time.set(time);
    }

    public void onStart(long startTime){
        // Example: onStart(5000) stores 4000, and the immediate tick adds 1000 and reports 5000
        // ms, 5 s, "00:00:05".
        time.set(startTime - 1000);
        start();
    }

    public void onStart(){
        time.set(-1000L);
        start();
    }

    public void onRestart(){
        long t = time.get();
        // Backing off one second makes the immediate tick repeat the paused value instead of
        // skipping ahead.
        time.set(t - 1000);
        start();
    }

    public void pause(){
        stop();
    }

    public synchronized void onStop(){
        time.set(0);
        stop();
    }

    private synchronized void start(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }


        final Timer current = new Timer();
        timer = current;
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (CalTimer.this) {
                    // A tick from a cancelled timer that was already running sees a newer or null
                    // timer and returns without counting.
                    if (timer != current) {
                        return;
                    }
                    // Each tick adds 1000 ms, whatever period is set.
                    long t = time.get() + 1000;
                    long secs = t / 1000;
                    time.set(t);
                    if (timerTaskListener != null){
                        timerTaskListener.onTimer(formatTime(t), secs, t);
                    }
                }
            }
        }, 0L, period);
    }

    private synchronized void stop(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        // Example: 3725000 ms gives hour 1, minute 2, second 5, so "01:02:05"; hours do not wrap,
        // so 100 hours prints "100".
        Long hour = ms / hh;
        Long minute = (ms - hour * hh) / mi;
        Long second = (ms - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - hour * hh - minute * mi - second
                * ss;

        return String.format("%02d", hour)+":"+String.format("%02d", minute)+":"+String.format("%02d", second);
    }

    public interface OnTimerTaskListener{
        void onTimer(String timerText, long timer, long StrTime);
    }
}
