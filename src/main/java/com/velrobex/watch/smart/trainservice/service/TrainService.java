/*
 * Bound service that runs training sessions. Client commands go to a TrainServiceApi, and location
 * fixes from an AEngeLocation client are fed into the same api between prepare or start and pause
 * or finish. Events raised by the api return through onRecordCallBack, which forwards them to the
 * listener registered with TrianBinder.getService; on finish it first uploads the record. Settings
 * are kept as JSON in a private preferences file and pushed to the api whenever they change. A
 * partial wake lock is held from onCreate to onDestroy.
 */
package com.velrobex.watch.smart.trainservice.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrobex.watch.map.client.AEngeLocation;
import com.velrobex.watch.map.client.IEngeLocation;
import com.velrobex.watch.map.client.OnLocationCallBack;
import com.velrobex.watch.map.model.MapLocation;
import com.velrobex.watch.map.model.PLatLng;
import com.velrobex.watch.smart.model.train.TrainRecord;
import com.velrobex.watch.smart.model.train.TrainSetting;
import com.velrobex.watch.smart.trainservice.callback.OnTrainRecordCallBack;
import com.velrobex.watch.smart.trainservice.callback.OnWatchTrainCallBack;
import com.velrobex.watch.smart.trainservice.sport.ITrainServiceApi;
import com.velrobex.watch.smart.trainservice.sport.TrainServiceApi;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.sport.PLatlon;
import com.bralelio.net.model.sport.RecordValue;
import com.bralelio.net.model.sport.SportParams;

import java.util.ArrayList;
import java.util.List;

public class TrainService extends Service implements ITrainService,OnLocationCallBack {

    private final  String SETTING_SP = "setsp";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private final String SETTING_KEY = "setting";

    //api
    private ITrainServiceApi trainApi;

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives this same binder, so all clients share one service instance.
        return trianBinder;
    }

    private TrianBinder trianBinder = new TrianBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        acquireWakeLock();
        // Must be opened before getSetting runs at the end of onCreate, because getSetting reads
        // from it.
        preferences = getSharedPreferences(SETTING_SP,Context.MODE_PRIVATE);
        editor = preferences.edit();
        location = new AEngeLocation(this);
        location.setOnLocationCallBack(this);
        trainApi = new TrainServiceApi(this);
        trainApi.setOnTrainRecordCallBack(onRecordCallBack);
        // These flags change only the in-memory default. If a setting was saved earlier,
        // getSetting below replaces this object with the stored one, and the flags are not
        // applied.
        trainSetting.setOpenVoice(true);
        trainSetting.setOpenMaxHeart(true);
        trainApi.setSetting(getSetting());
    }

    public class TrianBinder extends Binder {
        public ITrainService getService(OnTrainRecordCallBack onRecordCallBack){
            // Each call replaces the stored listener, so the client that connected last is the
            // only one that receives events.
            recordCallBack = onRecordCallBack;
            return TrainService.this;
        }
    }

    private OnTrainRecordCallBack recordCallBack;

    /**
     * Forwards each api event unchanged when a client listener is registered and drops it
     * otherwise. Only the finish event does extra work.
     */
    private OnTrainRecordCallBack onRecordCallBack = new OnTrainRecordCallBack() {
        @Override
        public void onRecordTime(TrainRecord record, String hms, long totalTime) {
            if(recordCallBack!=null){
                recordCallBack.onRecordTime(record,hms,totalTime);
            }
        }

        @Override
        public void onLocationChanged(MapLocation location) {
            if(recordCallBack!=null){
                recordCallBack.onLocationChanged(location);
            }
        }

        @Override
        public void onStartRecord(TrainRecord record, PLatLng latLng) {
            if(recordCallBack!=null){
                recordCallBack.onStartRecord(record,latLng);
            }
        }

        @Override
        public void onReStartRecord(TrainRecord record, PLatLng latLng) {
            if(recordCallBack!=null){
                recordCallBack.onReStartRecord(record,latLng);
            }
        }

        @Override
        public void onRecording(TrainRecord record, PLatLng latLng) {
            if(recordCallBack!=null){
                recordCallBack.onRecording(record,latLng);
            }
        }

        @Override
        public void onPauseRecord(TrainRecord record, PLatLng latLng) {
            if(recordCallBack!=null){
                recordCallBack.onPauseRecord(record,latLng);
            }
        }

        @Override
        public void onFinishRecord(TrainRecord record, PLatLng latLng) {
            // The upload runs before the client hears about the finish, and it runs whether or not
            // a client is registered.
            postRecord(record);
            if(recordCallBack!=null){
                recordCallBack.onFinishRecord(record,latLng);
            }
        }

        @Override
        public void onWatchError(int code) {
            if(recordCallBack!=null){
                recordCallBack.onWatchError(code);
            }
        }
    };

    @Override
    public TrainRecord getLastTrainRecord(){
        return trainApi.getLastTrainRecord();
    }

    @Override
    public TrainRecord getTrainRecord() {
        return trainApi.getTrainRecord();
    }

    @Override
    public void setTrainRecord(TrainRecord record) {
        trainApi.setTrainRecord(record);
    }

    @Override
    public void speak(int step) {
        trainApi.onSpeak(step);
    }

    private TrainSetting trainSetting = new TrainSetting();

    @Override
    public void setSetting(TrainSetting setting) {
        // Saved to preferences before being handed to the api, so the setting outlives the service
        // and is reloaded on the next onCreate.
        this.trainSetting = setting;
        editor.putString(SETTING_KEY, new Gson().toJson(trainSetting)).apply();
        trainApi.setSetting(trainSetting);
    }

    @Override
    public TrainSetting getSetting() {
        // Reads preferences on every call and overwrites the cached field when a value is stored.
        // With nothing stored, it returns the in-memory setting, which starts as the default with
        // voice and max heart turned on.
        String setting = preferences.getString(SETTING_KEY,"");
        if(!TextUtils.isEmpty(setting)){
            trainSetting = new Gson().fromJson(setting, TrainSetting.class);
        }
        return trainSetting;
    }

    @Override
    public void syncSetting(TrainSetting setting, OnWatchTrainCallBack callBack) {
        // The setting is saved locally first, so it is kept even if setMaxHeartTick later reports
        // a failure. The callback is passed straight to the api.
        setSetting(setting);
        trainApi.setMaxHeartTick(setting,callBack);
    }

    private IEngeLocation location;

    @Override
    public void prepare() {
        trainApi.onPrepare();
        // Location starts here, before recording begins, and again on start and restart. Pause and
        // finish stop location first and then tell the api.
        location.onStartLocation();
    }

    @Override
    public boolean isRecording() {
        return trainApi.isRecording();
    }

    @Override
    public void startRecord() {
        trainApi.onStartRecord();
        location.onStartLocation();
    }

    @Override
    public void reStartRecord() {
        trainApi.onReStartRecord();
        location.onStartLocation();
    }

    @Override
    public void puaseRecord() {
        location.onStopLocation();
        trainApi.onPuaseRecord();
    }

    @Override
    public void finishRecord() {
        location.onStopLocation();
        trainApi.onFinishRecord();
    }

    // Records shorter than 60 are not uploaded
    private void postRecord(TrainRecord record){
        // For example, a total time of 59 returns here with nothing sent, while 60 is uploaded.
        if(record.getTotalTime()<60) return;
        RecordValue value= new RecordValue();
        value.setTraintype(record.getTrainType());
        value.setTargettype(record.getTargetType());
        value.setTarget(record.getTargetValue());
        value.setTraindurartion(record.getTotalTime());
        value.setStarttimestamp(record.getStartTime());
        value.setEndtimestamp(record.getEndTime());
        value.setAverageheart(record.getValueHeart());
        value.setCalorie(record.getValueCal());
        value.setDistance(record.getValueKm());
        value.setSource(1);
        value.setStep(record.getValueStep());
        value.setGoalcompletion(record.getTargetProgress());
        List<PLatlon> locations = new ArrayList<>();
        // Each track point is copied into the upload type with its latitude, longitude and
        // timestamp, in the record's order.
        for (PLatLng latLng: record.getPlatRecords()){
            PLatlon platlon = new PLatlon(latLng.getLatitude(),latLng.getLongitude(), latLng.getTimeMillis());
            locations.add(platlon);
        }

        value.setLocaltions(locations);
        SportParams params = new SportParams();
        List<RecordValue> values = new ArrayList<>();
        values.add(value);
        // The upload takes a list, so the single record is wrapped in a list of one element.
        params.setList(values);

        // Because the callback is null, this code never learns whether the upload succeeded.
        NineSDK.health().postSport(params,null);
    }

    @Override
    public void onLocation(MapLocation location) {
        // Each fix from the location client goes straight to the api.
        trainApi.onLocation(location);
    }

    private PowerManager.WakeLock wakeLock;

    private void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // Acquired only once and without a timeout, so the lock stays held until onDestroy
            // releases it. The null checks make a repeat call or a missing lock harmless.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getSimpleName());
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location is stopped here as well, which covers a service destroyed in the middle of a
        // session without a pause or finish.
        location.onStopLocation();
        if(wakeLock!=null)
        wakeLock.release();
    }
}
