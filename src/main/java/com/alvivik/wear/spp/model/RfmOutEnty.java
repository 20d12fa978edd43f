/*
 * A queued outgoing item that carries either a byte payload or a file path, plus the callback that
 * is told about it, and sorts by id. Only entries built from a byte array are timed. For those,
 * startTimer arms a one-shot timeout of 15000 ms that reports through onTimeOut and then shuts its
 * Timer down, and stopTimer disarms it for good. The timer field is shared between the caller's
 * thread and the Timer thread, so every change to it happens under the instance lock.
 */
package com.alvivik.wear.spp.model;

import android.util.Log;

import com.alvivik.wear.spp.io.OnRfmWriterCallBack;

import java.util.Timer;
import java.util.TimerTask;

public class RfmOutEnty implements Comparable<RfmOutEnty> {

    private long id;
    private byte[] data;
    private String file;
    private OnRfmWriterCallBack callBack;
    private Timer timer;
    private boolean timed;
    /**
     * The timeout delay in milliseconds, used by every startTimer call.
     */
    private long time = 15000;

    public RfmOutEnty(long id,String _file, OnRfmWriterCallBack _callBack) {
        this.id = id;
        this.file = _file;
        this.callBack = _callBack;

    }

    /**
     * Data entries are the only ones marked timed, so startTimer does nothing for file entries.
     */
    public RfmOutEnty(long id,byte[] _data, OnRfmWriterCallBack _callBack) {
        this.id = id;
        this.data = _data;
        this.callBack = _callBack;
        timed=true;
    }

    public long getId() {
        return id;
    }

    public void setId(long _id) {
        this.id = _id;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String _file) {
        this.file = _file;
    }

    /**
     * An empty array counts as having nothing to write, the same as null.
     */
    public boolean isWriteData(){
        return data!=null&&data.length>0;
    }

    public boolean isWriteFile(){
        return file!=null&&file.length()>0;
    }

    public OnRfmWriterCallBack getCallBack() {
        return callBack;
    }

    @Override
    public int compareTo(RfmOutEnty o) {
        // Entries sort by ascending id, and equal ids compare as 0.
        return   Long.compare(this.id,o.id);
    }


    public synchronized void startTimer(){
        if (timed){
            if (timer==null){
                timer=new Timer();
            }
            // The Timer is captured so the task cancels the Timer it actually ran on, even if the
            // field is replaced before it fires.
            final Timer t = timer;
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.e("Spp Msg: ","time out");
                    if (callBack!=null){
                        // The callback runs on the Timer thread and outside the instance lock.
                        callBack.onTimeOut(RfmOutEnty.this);
                    }
                    // This cancels the task and then the Timer, so its thread ends after the timeout.
                    cancel();
                    synchronized (RfmOutEnty.this) {
                        t.cancel();
                        // The field is cleared only if it still points to this Timer, so a Timer
                        // created by a later startTimer is kept.
                        if (timer==t){
                            timer=null;
                        }
                    }
                }
            }, time);
        }

    }

    /**
     * Clearing timed makes later startTimer calls no-ops, since a cancelled Timer cannot
     * schedule again.
     */
    public synchronized void stopTimer(){
        timed=false;
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
    }

}
