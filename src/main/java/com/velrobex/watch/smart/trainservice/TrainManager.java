/*
 * Gives the app one process-wide entry point to the training service. init binds TrainService, and
 * once the connection arrives, each command and query is passed straight through to the bound
 * ITrainService. Record events raised by the service come back through recordCallBack, which
 * reposts them onto the main thread for the single listener set with setOnTrainRecordCallBack.
 * Commands only take effect after init has been called and the asynchronous connection has
 * completed. release unbinds and detaches the service.
 */
package com.velrobex.watch.smart.trainservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.velrobex.watch.map.model.MapLocation;
import com.velrobex.watch.map.model.PLatLng;
import com.velrobex.watch.smart.model.train.TrainRecord;
import com.velrobex.watch.smart.model.train.TrainSetting;
import com.velrobex.watch.smart.trainservice.callback.OnTrainRecordCallBack;
import com.velrobex.watch.smart.trainservice.callback.OnWatchTrainCallBack;
import com.velrobex.watch.smart.trainservice.service.ITrainService;
import com.velrobex.watch.smart.trainservice.service.TrainService;

public final class TrainManager implements ITrainService {

    private static TrainManager instance ;

    /**
     * Lazily created singleton. init and release also go through it, so every caller shares one
     * binding and one listener.
     */
    public static TrainManager train() {
        if (instance == null) {
            synchronized (TrainManager.class) {
                if (instance == null) {
                    instance = new TrainManager();
                }
            }
        }
        return instance;
    }

    /**
     * bindService only starts an asynchronous connection, so calls made right after init do
     * nothing or return defaults until onServiceConnected has run.
     */
    public static void init(Context context) {
        train().bind(context);
    }

    public static void release(Context context) {
        train().unbind(context);
    }

    //watch error
    public static int LE_START_FAIL = 2;
    public static int LE_STOP_FAIL = 3;
    public static int LE_RESTART_FAIL = 4;
    public static int LE_FINISH_FAIL = 5;
    public static int LE_DISCONNECT = 6;

    /**
     * This is null until onServiceConnected runs, and null again after unbind or a lost
     * connection. Every delegating method checks it, so while it is null, reads return null, false
     * or a fresh setting, and commands are dropped.
     */
    private ITrainService trainService;

    /**
     * Every event from the service is reposted through this handler, so listeners run on the main
     * thread no matter which thread raised the event.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only because the service hands back its own in-process binder.
            // getService also registers recordCallBack as the service's listener for record
            // events.
            TrainService.TrianBinder trianBinder = (TrainService.TrianBinder) service;
            trainService = trianBinder.getService(recordCallBack);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // isBind stays true after a lost connection, so a later init will not bind again until
            // release has run.
            trainService = null;
        }
    };

    /**
     * Set as soon as bindService is requested, not when the connection completes. It prevents
     * binding twice and prevents unbinding when nothing is bound.
     */
    private boolean isBind;

    protected void bind(Context context) {
        if(isBind)return;
        isBind = true;
        context.bindService(new Intent(context, TrainService.class), connection, Context.BIND_AUTO_CREATE);
    }

    protected void unbind(Context context) {
        if(!isBind)return;
        isBind = false;
        // Android does not call onServiceDisconnected on a normal unbind, so the service is
        // dropped here to make later calls no-ops right away.
        trainService = null;
        context.unbindService(connection);
    }

    /**
     * The listener field is read when the posted task runs, not when the event is raised. A
     * listener that is replaced before then gets the event, and one that is cleared drops it.
     */
    private final OnTrainRecordCallBack recordCallBack = new OnTrainRecordCallBack() {

        @Override
        public void onRecordTime(TrainRecord record,String hms,long totalTime) {
            handler.post(() ->{
                if(onTrainRecordCallBack!=null){
                    onTrainRecordCallBack.onRecordTime(record,hms,totalTime);
                }
            });

        }

        @Override
        public void onLocationChanged(MapLocation location) {
            handler.post(() ->{
                if(onTrainRecordCallBack!=null){
                    onTrainRecordCallBack.onLocationChanged(location);
                }
            });

        }

        @Override
        public void onStartRecord(TrainRecord record, PLatLng latLng) {
            handler.post(() ->{
                if(onTrainRecordCallBack!=null){
                    onTrainRecordCallBack.onStartRecord(record,latLng);
                }
            });

        }

        @Override
        public void onReStartRecord(TrainRecord record, PLatLng latLng) {
            handler.post(() ->{
                if(onTrainRecordCallBack!=null){
                    onTrainRecordCallBack.onReStartRecord(record,latLng);
                }
            });
        }

        @Override
        public void onRecording(TrainRecord record, PLatLng latLng) {
            handler.post(() ->{
                if(onTrainRecordCallBack!=null){
                    onTrainRecordCallBack.onRecording(record,latLng);
                }
            });
        }

        @Override
        public void onPauseRecord(TrainRecord record, PLatLng latLng) {
            handler.post(() ->{
                if(onTrainRecordCallBack!=null){
                    onTrainRecordCallBack.onPauseRecord(record,latLng);
                }
            });

        }

        @Override
        public void onFinishRecord(TrainRecord record, PLatLng latLng) {
            handler.post(() ->{
                if(onTrainRecordCallBack!=null){
                    onTrainRecordCallBack.onFinishRecord(record,latLng);
                }
            });
        }

        @Override
        public void onWatchError(int code) {
            handler.post(() ->{
                if(onTrainRecordCallBack!=null){
                    onTrainRecordCallBack.onWatchError(code);
                }
            });
        }
    };

    /**
     * Holds only one listener. Setting a new one replaces the old one, and null silences all
     * record events.
     */
    private OnTrainRecordCallBack onTrainRecordCallBack;

    public void setOnTrainRecordCallBack(OnTrainRecordCallBack onRecordCallBack) {
        this.onTrainRecordCallBack = onRecordCallBack;
    }

    public TrainRecord getLastTrainRecord() {
        if (trainService != null) return trainService.getLastTrainRecord();
        return null;
    }

    public TrainRecord getTrainRecord() {
        if (trainService != null) return trainService.getTrainRecord();
        return null;
    }

    @Override
    public boolean isRecording() {
        if (trainService != null) return trainService.isRecording();
        return false;
    }

    @Override
    public void setTrainRecord(TrainRecord record) {
        if (trainService != null) trainService.setTrainRecord(record);
    }

    @Override
    public void speak(int step) {
        if (trainService != null) trainService.speak(step);
    }

    @Override
    public void setSetting(TrainSetting setting) {
        if (trainService != null) trainService.setSetting(setting);
    }

    @Override
    public TrainSetting getSetting() {
        if (trainService != null) return trainService.getSetting();
        // Returns a new default object, not the saved setting, when no service is connected.
        return new TrainSetting();
    }

    public void syncSetting(TrainSetting setting, OnWatchTrainCallBack callBack) {
        // When no service is connected, callBack is never called. Otherwise the result is wrapped
        // so that onSuccess or onFailed reaches the caller on the main thread, and a null callBack
        // is tolerated.
        if (trainService != null) trainService.syncSetting(setting, new OnWatchTrainCallBack() {
            @Override
            public void onSuccess() {
                handler.post(() ->{
                    if(callBack!=null){
                        callBack.onSuccess();
                    }
                });

            }

            @Override
            public void onFailed(int code, String msg) {
                handler.post(() ->{
                    if(callBack!=null){
                        callBack.onFailed(code,msg);
                    }
                });

            }
        });
    }

    @Override
    public void prepare() {
        if (trainService != null) trainService.prepare();
    }

    @Override
    public void startRecord() {
        if (trainService != null) trainService.startRecord();
    }

    @Override
    public void reStartRecord() {
        if (trainService != null) trainService.reStartRecord();
    }

    @Override
    public void puaseRecord() {
        if (trainService != null) trainService.puaseRecord();
    }

    @Override
    public void finishRecord() {
        if (trainService != null) trainService.finishRecord();
    }
}
