/*
 * Runs a session from three inputs: location fixes from RecordLocation, CalTimer ticks and
 * TRAIN_STATE or TRAIN_ING_VALUE packets from the watch. stateCode is 0 before prepare and after
 * finish, STATE_RECORDSTOP once prepared or while paused, and STATE_RECORDING while running; fixes
 * join the track only while it is STATE_RECORDING. The call order is an optional setRecordSource,
 * then prepare, onStartRecord, pause and resume, onFinishRecord and finally onRecodeDestroy. The
 * public pause, resume and finish also send the command to the watch, while the same steps started
 * by a watch packet do not send it back. Every listener event goes through postCall onto the main
 * looper.
 */
package com.velrobex.watch.smart.sport.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.map.client.DouglasPeuckerUtil;
import com.velrobex.watch.map.client.PathSmoothTool;
import com.velrobex.watch.map.model.MapLocation;
import com.velrobex.watch.map.model.PLatLng;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.model.train.WatchTrainValue;
import com.velrobex.watch.smart.sport.record.CalTimer;
import com.velrobex.watch.smart.sport.record.RecordModel;
import com.velrobex.watch.smart.sport.record.TrainSound;
import com.velrobex.watch.smart.train.TrainConstant;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds one training session: settings, timer, raw and simplified GPS track, and watch sync. It
 * registers for watch packets and connection events when constructed, until onRecodeDestroy.
 */
public class TrainRecordAPI implements ITrainRecordAPI, OnRecLocationListener, CalTimer.OnTimerTaskListener, OnReceiveDataCallback<WearPacket>, OnWearConnectCallBack<WearDevice> {
    /**
     * Settings file; values persist across sessions and instances.
     */
    private SharedPreferences preferences;
    private static final String SETTING_NAME = "recordSet";
    private static final String SETTING_VOICE = "voice";
    private static final String SETTING_SREENON = "sreenon";
    private static final String SETTING_MAXHEART = "maxheart";
    private static final String SETTING_HEARTRATE = "heartrate";

    public static final int STATE_RECORDING = 20;
    public static final int STATE_RECORDSTOP = 21;

    /**
     * 0 = idle, STATE_RECORDSTOP = prepared or paused, STATE_RECORDING = running; a watch finish
     * ends the session only while this is nonzero.
     */
    private AtomicInteger stateCode = new AtomicInteger(0);
    /**
     * Every accepted raw fix of the session, simplified again in full on each new fix; cleared in
     * prepare, finishAnPost and onRecodeDestroy.
     */
    private List<PLatLng> origLatngs = new ArrayList<>();
    /**
     * Last point of the simplified track, or the raw fix when that track is empty; null until the
     * first recorded fix, so onStartRecord may report null.
     */
    private MapLocation currLocation;
    private PathSmoothTool smoothTool;

    private Context context;
    private CalTimer calTimer;
    private TrainSound trainSound;
    private IRecordLocation recordLocation;
    /**
     * Null until setRecordSource or prepare supplies one; onRecodeDestroy resets it to null.
     */
    protected RecordModel recordModel;

    private OnTrainRecordListener trainRecordListener;
    private UpLoadRecord upLoadRecord;
    private WatchRecord watchRecord;
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * The WearManager registrations made here stay until onRecodeDestroy removes them, so an
     * instance that is never destroyed keeps receiving packets and connection events.
     */
    public TrainRecordAPI(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
        this.calTimer = new CalTimer();
        this.calTimer.setTimerTaskListener(this);
        this.smoothTool = new PathSmoothTool();
        this.smoothTool.setIntensity(4);
        this.trainSound = new TrainSound(context);
        this.recordLocation = new RecordLocation(context);
        this.recordLocation.setOnLocationListener(this);
        this.upLoadRecord = new UpLoadRecord();
        this.watchRecord = new WatchRecord();
        WearManager.wz().addOnReceiveCallback(this);
        WearManager.wz().addWearConnectCallBack(this);
    }

    @Override
    public void setRecordSource(RecordModel recordModel) {
        this.recordModel = recordModel;
    }

    @Override
    public RecordModel getRecordModel() {
        return recordModel;
    }

    @Override
    public void setVoice(boolean open) {
        // commit() writes synchronously, so the value is stored before the method returns.
        this.preferences.edit().putBoolean(SETTING_VOICE, open).commit();
    }

    @Override
    public boolean isOpenVoice() {
        // Defaults when never set: voice on, screen-on off, max-heart off, heart rate 0.
        return this.preferences.getBoolean(SETTING_VOICE, true);
    }

    @Override
    public void setScreenOn(boolean open) {
        this.preferences.edit().putBoolean(SETTING_SREENON, open).commit();
    }

    @Override
    public boolean isScreenOn() {
        return this.preferences.getBoolean(SETTING_SREENON, false);
    }

    @Override
    public void setMaxHeart(boolean isTick, boolean open, int rate) {
        this.preferences.edit().putBoolean(SETTING_MAXHEART, open).putInt(SETTING_HEARTRATE, rate).commit();
        // The setting is always saved but pushed to the watch only when isTick is set or a session
        // is running; otherwise prepare sends the stored values later.
        if (isTick || isRecording()) {
            this.watchRecord.setMaxHeartTick(open, rate, null);
        }
    }

    @Override
    public boolean isOpenMaxHeart() {
        return this.preferences.getBoolean(SETTING_MAXHEART, false);
    }

    @Override
    public int getHeartRate() {
        return this.preferences.getInt(SETTING_HEARTRATE, 0);
    }

    @Override
    public void setOnTrainRecordListener(OnTrainRecordListener listener) {
        this.trainRecordListener = listener;
    }

    @Override
    public void onSpeak(int type) {
        playSpeak(type);
    }

    @Override
    public void onSetGatherRate(int second, OnWatchOrderCallBack back) {
        this.watchRecord.onSetGatherRate(second, back);
    }

    @Override
    public void setTarget(int targetType, float value, OnWatchOrderCallBack callBack) {
        this.watchRecord.setTarget(targetType, value, callBack);
    }

    private void playSpeak(int type) {
        // With voice off, every prompt is skipped, including the start, pause and finish prompts.
        if (!isOpenVoice()) {
            return;
        }
        trainSound.play(type);
    }

    @Override
    public void onLocationChanged(MapLocation location) {
        // Every fix reaches onLocation, whether or not a session is recording.
        postCall(new RC() {
            @Override
            public void run(OnTrainRecordListener listener) {
                listener.onLocation(location);
            }
        });
        // A status of -1 never joins the track, yet the listener still gets onRecording with this
        // fix and the current model, which may be null.
        if (location.getGpsAccuracyStatus() == -1) {
            postCall(new RC() {
                @Override
                public void run(OnTrainRecordListener listener) {
                    listener.onRecording(location, recordModel);
                }
            });
        }
        // 目标类型为2时计算进度
        if (this.recordModel != null && this.recordModel.getTargetType() == TrainConstant.TARGET_TM) {
            int progress = calTargetProgress(this.recordModel);
            this.recordModel.setTargetProgress(progress);
        }
        // Fixes are accepted only with a status above -1 while STATE_RECORDING.
        if (location.getGpsAccuracyStatus() > -1 && isRecording()) {
            origLatngs.add(new PLatLng(location));
            // The whole raw list is simplified again at tolerance 3.0 on each fix, so the cost
            // grows with session length; the result replaces the model's track.
            List<PLatLng> smoothData = DouglasPeuckerUtil.DouglasPeucker2(origLatngs, 3.0);
            this.recordModel.setPlatRecords(smoothData);
            this.currLocation = smoothData.size() > 0 ? smoothData.get(smoothData.size() - 1).getLocation() : location;
            // While the watch is connected, its TRAIN_ING_VALUE packets supply distance, so the
            // track distance is written only when disconnected.
            if (!this.watchRecord.isConnected()) {
                int distance = getDistance(smoothData);
                this.recordModel.setDistance(distance);
            }
            int progress = calTargetProgress(this.recordModel);
            this.recordModel.setTargetProgress(progress);
            postCall(new RC() {
                @Override
                public void run(OnTrainRecordListener listener) {
                    listener.onRecording(currLocation, recordModel);
                }
            });
        }
    }

    @Override
    public void onTimer(String format, long time, long second) {
        if (this.recordModel != null) {
            // The model's total time follows each timer tick, which keeps time-target progress and
            // the upload duration current.
            this.recordModel.setTotalTime(format, time);
        }
        postCall(new RC() {
            @Override
            public void run(OnTrainRecordListener listener) {
                listener.onRecordTime(format, time);
            }
        });
    }

    /**
     * Adds straight-line distances between consecutive simplified points; one point gives 0. The
     * compound += truncates the running sum to int at each step: segments 10.6 and 10.6 give
     * (int)10.6 = 10, then (int)20.6 = 20.
     */
    private int getDistance(List<PLatLng> smoothData) {
        if (smoothData == null || smoothData.size() == 0) {
            return 0;
        }
        int distance = 0;
        for (int i = 0; i < smoothData.size() - 1; i++) {
            distance += AMapUtils.calculateLineDistance(
                    new LatLng(smoothData.get(i).getLatitude(), smoothData.get(i).getLongitude()),
                    new LatLng(smoothData.get(i + 1).getLatitude(), smoothData.get(i + 1).getLongitude()));
        }
        return distance;
    }

    /**
     * 计算目标进度 目标类型，0:距离目标 1:卡路里目标 2:时间目标
     */
    private int calTargetProgress(RecordModel recordModel) {
        // Returns a percentage capped at 100; an unknown type gives 0 and a zero target returns
        // early to avoid dividing by zero. Distance target 5000 with distance 1250 gives 25. The
        // time target is in minutes against total time in seconds: target 30 is 1800 s, so 900 s
        // gives 50.
        int targetType = recordModel.getTargetType();
        float target = recordModel.getTargetValue();
        float distance = recordModel.getDistance();
        float calorie = recordModel.getCalorie();
        float timeTotal = recordModel.getTotalTime();
        int progress = 0;
        if (target == 0) {
            return 0;
        }
        if (targetType == TrainConstant.TARGET_KM) {
            progress = (int) ((distance * 100f) / target);
        }
        if (targetType == TrainConstant.TARGET_CAL) {
            progress = (int) ((calorie * 100f) / target);
        }
        if (targetType == TrainConstant.TARGET_TM) {
            progress = (int) ((timeTotal * 100f) / (target * 60f));
        }
        return progress >= 100 ? 100 : progress;
    }

    @Override
    public void prepare() {
        // Pushes the stored max-heart settings and turns on rate fetching on the watch, keeps a
        // model set beforehand, resets the timer and track, and starts location so fixes flow
        // without being recorded yet.
        watchRecord.setMaxHeartTick(isOpenMaxHeart(), getHeartRate(), null);
        this.watchRecord.onOpenGetRate(true, null);
        this.recordModel = this.recordModel == null ? new RecordModel() : this.recordModel;
        this.calTimer.onStop();
        // Set to STATE_RECORDSTOP rather than 0, so a watch finish or disconnect can end a
        // prepared session before it starts.
        this.stateCode.set(STATE_RECORDSTOP);
        origLatngs.clear();
        this.recordLocation.onStart();
    }

    @Override
    public boolean isRecording() {
        return this.stateCode.get() == STATE_RECORDING;
    }

    @Override
    public void onStartRecord() {
        // Set first so fixes arriving from now on join the track. A model must already exist from
        // prepare or setRecordSource, as it is read below.
        this.stateCode.set(STATE_RECORDING);
        onSpeak(4);
        postCall(new RC() {
            @Override
            public void run(OnTrainRecordListener listener) {
                listener.onRecording(currLocation, recordModel);
            }
        });
        this.recordLocation.onStart();
        long startTime = recordModel.getStartTime();
        // An existing start time is kept; otherwise the current time in epoch seconds is used.
        startTime = startTime <= 0 ? System.currentTimeMillis() / 1000 : startTime;
        recordModel.setStartTime(startTime);
        // When connected, the timer starts only once the watch confirms the start; if it never
        // calls onSuccess, the timer does not run. In both cases the timer continues from the
        // model's total time in milliseconds.
        if (this.watchRecord.isConnected()) {
            this.watchRecord.onStart(this.recordModel.getTrainType(), new OnWatchOrderCallBack() {
                @Override
                public void onSuccess() {
                    calTimer.onStart(recordModel.getTotalTime() * 1000);
                }
            });
        } else {
            this.calTimer.onStart(recordModel.getTotalTime() * 1000);
        }
    }

    @Override
    public void onResumeRecord() {
        onResume(false);
    }

    /**
     * isSound true means the watch reported the resume: the prompt still plays but no command is
     * sent back to the watch.
     */
    private void onResume(boolean isSound) {
        onSpeak(4);
        this.stateCode.set(STATE_RECORDING);
        this.recordLocation.onStart();
        if (!isSound) {
            this.watchRecord.onResume(null);
        }
        this.calTimer.onRestart();
    }

    @Override
    public void onPuaseRecord() {
        onPuase(false);
    }

    private void onPuase(boolean isSound) {
        onSpeak(5);
        this.stateCode.set(STATE_RECORDSTOP);
        // Location updates stop, so no fixes arrive while paused.
        this.recordLocation.onStop();
        if (!isSound) {
            this.watchRecord.onPuase(null);
        }
        this.calTimer.pause();
    }

    @Override
    public void onFinishRecord() {
        onFinish(false);
    }

    private void onFinish(boolean isSound) {
        onSpeak(6);
        // Set to idle first, so a later TRAIN_FINISH or TRAIN_DISCONNECT packet does not finish
        // the session a second time.
        this.stateCode.set(0);
        if (!isSound) {
            this.watchRecord.onFinish(null);
            finishAnPost();
            return;
        }
        finishAnPost();
    }

    /**
     * Stops the timer, stamps the end time, uploads, stops location and clears the raw track, then
     * notifies. The model is kept, so getRecordModel still returns the finished session until
     * onRecodeDestroy.
     */
    private void finishAnPost() {
        this.calTimer.onStop();
        recordModel.setEndTime(System.currentTimeMillis() / 1000);
        postRecord(recordModel);
        this.recordLocation.onDestroy();
        origLatngs.clear();
        postCall(new RC() {
            @Override
            public void run(OnTrainRecordListener listener) {
                listener.onFinish(recordModel);
            }
        });
    }

    private void postRecord(RecordModel recordModel) {
        Log.e("postRecord: ","==="+recordModel.getTotalTime());
        // Only sessions of at least 60 seconds are uploaded, and the upload result is ignored
        // through a null callback.
        if (recordModel.getTotalTime() >= 60) {
            this.upLoadRecord.postRecord(recordModel, null);
        }
    }

    @Override
    public void onRecodeDestroy() {
        recordModel = null;
        origLatngs.clear();
        if (recordLocation != null) {
            recordLocation.onDestroy();
        }
        recordLocation = null;
        currLocation = null;
        stateCode.set(STATE_RECORDSTOP);
        trainSound.release();
        calTimer.onStop();
        origLatngs.clear();
        WearManager.wz().removeOnReceiveCallback(this);
        WearManager.wz().removeWearConnectCallBack(this);
    }

    /**
     * The listener is checked when posting and read again when the post runs, so a listener
     * removed in between gets nothing.
     */
    private void postCall(RC rc) {
        if (this.trainRecordListener != null) {
            handler.post(() -> {
                OnTrainRecordListener listener = this.trainRecordListener;
                if (listener != null) {
                    rc.run(listener);
                }
            });
        }
    }

    @Override
    public void onReceiveData(WearPacket packet) {
        // Byte 0 holds the state; bytes 1 and 2 hold elapsed seconds in little-endian order when
        // the payload has at least 3 bytes. Example: bytes 0x2C, 0x01 give 0x012C = 300 s, so the
        // timer is set to 300000 ms.
        if (Arrays.equals(CMD.TRAIN_STATE.getBytes(), packet.getId())) {
            byte[] datas = packet.getDatas();
            byte[] bts1 = DataUtil.readByteArry(datas, 0, 1);
            long traintime = 0;
            if (datas.length >= 3) {
                byte[] bts2 = DataUtil.readByteArry(datas, 1, 2);
                traintime = DataUtil.bytesIntLittle(bts2, 2);
            }
            // A missing or zero time falls back to the model's total time, so the timer is not
            // reset to zero.
            traintime = traintime == 0 && this.recordModel != null ? this.recordModel.getTotalTime() : traintime;
            int state = DataUtil.bytesIntLittle(bts1, 1);
            String format = CalTimer.formatTime(traintime * 1000);
            calTimer.setTime(traintime * 1000);
            if (this.recordModel != null) {
                recordModel.setTotalTime(format, traintime);
            }
            long finalTraintime = traintime;
            postCall(new RC() {
                @Override
                public void run(OnTrainRecordListener listener) {
                    listener.onRecordTime(format,finalTraintime);
                }
            });
            postCall(new RC() {
                @Override
                public void run(OnTrainRecordListener listener) {
                    listener.onWatchRecord(state);
                }
            });

            // Pause and resume are applied locally without echoing them back. Finish or disconnect
            // ends the session only when a model exists and the session is not already idle.
            if (state == OnTrainRecordListener.TRAIN_RESTART) {
                onResume(true);
            } else if (state == OnTrainRecordListener.TRAIN_PUASE) {
                onPuase(true);
            } else if ((state == OnTrainRecordListener.TRAIN_FINISH || state == OnTrainRecordListener.TRAIN_DISCONNECT) && this.recordModel != null && this.stateCode.get() != 0) {
                onFinish(true);
            }
        }
        if (Arrays.equals(CMD.TRAIN_ING_VALUE.getBytes(), packet.getId())) {
            // The JSON payload is parsed with Gson; its values overwrite the model, start time and
            // distance included, and calorie is scaled by 0.1 (ca 1234 becomes 123.4). Nothing
            // changes when no model exists.
            String json = new String(packet.getDatas());
            WatchTrainValue trainValue = new Gson().fromJson(json, WatchTrainValue.class);
            Log.e("实时训练数据: ", "====" + json);
            if (this.recordModel == null) {
                return;
            }
            this.recordModel.setCalorie(trainValue.getCa() * 0.1f);
            this.recordModel.setStartTime(trainValue.getSt());
            this.recordModel.setStep(trainValue.getStp());
            this.recordModel.setDistance(trainValue.getDi());
            this.recordModel.setHeartrate(trainValue.getHr());
            this.recordModel.setValueTi(trainValue.getTi());
        }
    }

    @Override
    public void onConnected(WearDevice device) {

    }

    @Override
    public void onConnecting(WearDevice device) {

    }

    @Override
    public void onConnectFailed(WearDevice device, int errorCode, String errorReason) {
        // A connect failure reaches the listener as TRAIN_DISCONNECT only; the session state is
        // left as it is.
        postCall(new RC() {
            @Override
            public void run(OnTrainRecordListener listener) {
                listener.onWatchRecord(OnTrainRecordListener.TRAIN_DISCONNECT);
            }
        });
    }

    @Override
    public void onConnectState(WearDevice device, int state) {

    }

    /**
     * Lets postCall hold the listener call until it runs on the main looper with the listener read
     * at that moment.
     */
    private interface RC {
        void run(OnTrainRecordListener listener);
    }
}
