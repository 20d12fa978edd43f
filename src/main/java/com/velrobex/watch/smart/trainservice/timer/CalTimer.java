/*
 * Counts elapsed milliseconds on a java.util.Timer background thread and passes the running total
 * to the listener on each tick. The total is given as an hh:mm:ss string, as whole seconds and as
 * raw milliseconds. onStart, onRestart, pause and onStop drive the private start and stop, which
 * replace or cancel the one Timer. The count lives in an AtomicLong that the tick task and the
 * setters share.
 */
package com.velrobex.watch.smart.trainservice.timer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

public class CalTimer {
    
    private Timer timer;
    private AtomicLong time = new AtomicLong(0);
    private long period = 1000;
    private OnTimerTaskListener timerTaskListener;


    public void setTimerTaskListener(OnTimerTaskListener timerTaskListener) {
        this.timerTaskListener = timerTaskListener;
    }

    public void setDefualtTime(long t){
        time.set(t);
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setTime(long t){
        time.set(t);
    }

    public void onStart(){
        // The first tick fires at once (delay 0) and adds the period, so with the default 1000 ms
        // period the first report is -1000 + 1000 = 0, shown as 00:00:00.
        time.set(-1000);
        start();
    }
    public void onRestart(){
        // Steps back one second so that, with the default period, the immediate first tick reports
        // the paused value again instead of skipping ahead.
        time.set(time.get()-1000);
        start();
    }
    public void pause(){
        stop();
    }
    public void onStop(){
        stop();
        time.set(0);
    }

    private void start(){
        if (timer!=null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long prev = time.get();
                long t = prev + period;
                // If a setter changed the count between the read and this write, the tick is
                // dropped instead of overwriting the new value.
                if (!time.compareAndSet(prev, t)) {
                    return;
                }
                if (timerTaskListener!=null) {
                    timerTaskListener.onTimer(formatTime(t),t/1000,t);
                }
            }
        },0,period);
    }

    private void stop(){
        if (timer!=null) {
            timer.cancel();
            timer = null;
        }
    }


    public static String formatTime(Long ms) {

        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;

        // Example: 3723000 ms gives hour 1, minute 2 and second 3, formatted as 01:02:03; hours
        // above 99 print with more digits.
        Long hour = ms / hh;
        Long minute = (ms - hour * hh) / mi;
        Long second = (ms - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - hour * hh - minute * mi - second * ss;

        return String.format("%02d",hour)+":"+ String.format("%02d",minute)+":"+String.format("%02d",second);

    }

    public interface OnTimerTaskListener{
        void onTimer(String dateStr, long second, long time);
    }
}
