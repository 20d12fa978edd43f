/*
 * Runs training recording inside a bound Android service. onCreate takes a partial wake lock,
 * builds a TrainRecordAPI around this service and registers the service as that recorder's
 * listener. onDestroy releases the lock and tears the recorder down. Every ITrainRecordAPI call is
 * passed straight to the recorder. Every recorder event is forwarded to whichever listener the
 * client handed in through RecordBinder.getService, and events that arrive before any listener is
 * supplied are dropped.
 */
package com.velrobex.watch.smart.sport.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import com.velrobex.watch.map.model.MapLocation;
import com.velrobex.watch.smart.sport.api.ITrainRecordAPI;
import com.velrobex.watch.smart.sport.api.OnTrainRecordListener;
import com.velrobex.watch.smart.sport.api.OnWatchOrderCallBack;
import com.velrobex.watch.smart.sport.api.TrainRecordAPI;
import com.velrobex.watch.smart.sport.record.RecordModel;

public class RecordService extends Service implements ITrainRecordAPI, OnTrainRecordListener {

    /**
     * The recorder that does the real work. It is set in onCreate, so every delegating method
     * below assumes onCreate has already run.
     */
    private ITrainRecordAPI recordApi;
    /**
     * Client listener, replaced on each getService or setOnTrainRecordListener call; while it is
     * null, recorder events go nowhere.
     */
    private OnTrainRecordListener recordListener;
    private PowerManager.WakeLock wakeLock;

    /**
     * One binder instance is returned to every client that binds.
     */
    private RecordBinder recordBinder = new RecordBinder();
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return recordBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Taken before the recorder is built so the CPU stays awake for the whole life of the
        // service, even with the screen off.
        acquireWakeLock();

        recordApi = new TrainRecordAPI(this);

        // Without this registration the recorder's events would never reach the forwarding
        // callbacks below.
        recordApi.setOnTrainRecordListener(this);
    }

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock(){
        // The null check keeps a repeated call from creating and acquiring a second lock that
        // onDestroy would not release.
        if(null == wakeLock){
            PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off; the two flags
            // are combined with a bitwise OR.
            int flag = PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE;
            // The tag is the class's simple name, a tag format the lint check flags, which is what
            // the suppression on this method covers.
            wakeLock = pManager.newWakeLock(flag,this.getClass().getSimpleName());
            if (wakeLock != null){
                // Acquired without a timeout, so it stays held until onDestroy releases it.
                wakeLock.acquire();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != wakeLock){
            wakeLock.release();
        }

        // The lock is released first, then the recorder is told to clean up through the same
        // delegating method clients can call.
        onRecodeDestroy();
    }

    @Override
    public void onRecordTime(String time, long kilometre) {
        // Each recorder callback is relayed only when a listener is attached; otherwise the event
        // is discarded.
        if(null != recordListener)
            recordListener.onRecordTime(time,kilometre);
    }

    @Override
    public void onLocation(MapLocation location) {
        if(null != recordListener)
            recordListener.onLocation(location);
    }

    @Override
    public void onRecording(MapLocation location, RecordModel runModel) {
        if(null != recordListener)
            recordListener.onRecording(location,runModel);
    }

    @Override
    public void onWatchRecord(int callback) {
        if(null != recordListener)
            recordListener.onWatchRecord(callback);
    }

    @Override
    public void onFinish(RecordModel groupMessage) {
        if(null != recordListener)
            recordListener.onFinish(groupMessage);
    }

    @Override
    public void setVoice(boolean isOpen) {
        recordApi.setVoice(isOpen);
    }

    @Override
    public boolean isOpenVoice() {
        return recordApi.isOpenVoice();
    }

    @Override
    public void setScreenOn(boolean screenOn) {
        recordApi.setScreenOn(screenOn);
    }

    @Override
    public boolean isScreenOn() {
        return recordApi.isScreenOn();
    }

    @Override
    public void setMaxHeart(boolean open, boolean voice, int maxHeart) {
        recordApi.setMaxHeart(open, voice, maxHeart);
    }

    @Override
    public boolean isOpenMaxHeart() {
        return recordApi.isOpenMaxHeart();
    }

    @Override
    public int getHeartRate() {
        return recordApi.getHeartRate();
    }

    @Override
    public void setOnTrainRecordListener(OnTrainRecordListener onRunListener) {
        // Also reached from RecordBinder.getService; there is one listener at a time and the last
        // caller wins.
        this.recordListener = onRunListener;
    }

    @Override
    public void setRecordSource(RecordModel runningSource) {
        recordApi.setRecordSource(runningSource);
    }

    @Override
    public RecordModel getRecordModel() {
        return recordApi.getRecordModel();
    }

    @Override
    public void onSpeak(int kilometre) {
        recordApi.onSpeak(kilometre);
    }

    @Override
    public void onSetGatherRate(int rate, OnWatchOrderCallBack callBack) {
        recordApi.onSetGatherRate(rate,callBack);
    }

    @Override
    public void setTarget(int target, float unit, OnWatchOrderCallBack callBack) {
        recordApi.setTarget(target,unit,callBack);
    }

    @Override
    public void prepare() {
        recordApi.prepare();
    }

    @Override
    public boolean isRecording() {
        return recordApi.isRecording();
    }

    @Override
    public void onStartRecord() {
        recordApi.onStartRecord();
    }

    @Override
    public void onResumeRecord() {
        recordApi.onResumeRecord();
    }

    @Override
    public void onPuaseRecord() {
        recordApi.onPuaseRecord();
    }

    @Override
    public void onFinishRecord() {
        recordApi.onFinishRecord();
    }

    @Override
    public void onRecodeDestroy() {
        recordApi.onRecodeDestroy();
    }

    public class RecordBinder extends Binder{

        /**
         * Binding clients call this to receive events. It registers their listener and hands back
         * the service itself typed as ITrainRecordAPI, so clients reach the recorder only through
         * the delegating methods.
         */
        public ITrainRecordAPI getService(OnTrainRecordListener onRunListener){
            setOnTrainRecordListener(onRunListener);
            return RecordService.this;
        }
    }
}
