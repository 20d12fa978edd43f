/*
 * Holds one outgoing item for an RFM writer, carrying either a file path or a byte payload plus an
 * id and a callback. Only the byte-payload constructor creates a Timer, so startTimer arms a
 * one-shot task only for byte entries, and that task reports onTimeOut with this entry after the
 * delay. stopTimer cancels the timer and clears it, after which startTimer does nothing.
 */
package com.android.mt.watch.spp.model;

import com.android.mt.watch.spp.io.OnRfmWriterCallBack;

import java.util.Timer;
import java.util.TimerTask;

public class RfmOutEnty implements Comparable<RfmOutEnty> {

    private long id;

    private String file;

    private byte[] data;

    private OnRfmWriterCallBack callBack;

    private Timer timer;

    /**
     * Timeout delay in milliseconds used by startTimer.
     */
    private long time = 15000;

    public RfmOutEnty(long id, String file, OnRfmWriterCallBack callBack) {
        this.id = id;
        this.file = file;
        this.callBack = callBack;
    }

    public RfmOutEnty(long id, byte[] data, OnRfmWriterCallBack callBack) {
        this.id = id;
        this.data = data;
        this.callBack = callBack;
        this.timer = new Timer();
    }

    public OnRfmWriterCallBack getCallBack() {
        return callBack;
    }

    public byte[] getData() {
        return data;
    }

    public String getFile() {
        return file;
    }

    public long getId() {
        return id;
    }

    public boolean isWriteData() {
        return data != null && data.length > 0;
    }

    public boolean isWriteFile() {
        return file != null && file.length() > 0;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void startTimer() {
        if (timer != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onTimeOut(RfmOutEnty.this);
                    }
                    // Cancels only this task; the Timer thread itself stays alive until stopTimer
                    // is called.
                    cancel();
                }
            },time);
        }

    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public int compareTo(RfmOutEnty o) {
        // Orders entries by id alone, so sorted collections put lower ids first and entries with
        // equal ids compare as equal.
        return Long.compare(id, o.id);
    }
}
