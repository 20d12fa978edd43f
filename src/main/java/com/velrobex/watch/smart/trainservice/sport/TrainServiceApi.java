/*
 * Runs one training session, carrying a TrainRecord through start, pause and finish while merging
 * watch data from the OnWatchTrainListener callbacks, GPS fixes from onLocation and elapsed time
 * from CalTimer's onTimer. Start, restart and finish first ask watchTrainApi when WearManager.wz()
 * reports connected and change local state only on its success; otherwise they change it at once.
 * Each change is pushed to recordCallBack, and the record is cached through RecordHelper on each
 * usable fix. After finish the record is null and the data callbacks return early until
 * setTrainRecord supplies a new one.
 */
package com.velrobex.watch.smart.trainservice.sport;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.velrobex.watch.map.client.DouglasPeuckerUtil;
import com.velrobex.watch.map.client.PathSmoothTool;
import com.velrobex.watch.map.model.MapLocation;
import com.velrobex.watch.map.model.PLatLng;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.model.train.TrainRecord;
import com.velrobex.watch.smart.model.train.TrainSetting;
import com.velrobex.watch.smart.model.train.WatchTrainValue;
import com.velrobex.watch.smart.trainservice.RecordHelper;
import com.velrobex.watch.smart.trainservice.TrainManager;
import com.velrobex.watch.smart.trainservice.callback.OnTrainRecordCallBack;
import com.velrobex.watch.smart.trainservice.callback.OnWatchTrainCallBack;
import com.velrobex.watch.smart.trainservice.callback.OnWatchTrainListener;
import com.velrobex.watch.smart.trainservice.sound.TrainSound;
import com.velrobex.watch.smart.trainservice.timer.CalTimer;
import com.velrobex.watch.smart.trainservice.watch.IWatchTrainApi;
import com.velrobex.watch.smart.trainservice.watch.WatchTrainApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TrainServiceApi implements ITrainServiceApi, CalTimer.OnTimerTaskListener, OnWatchTrainListener {

    private TrainRecord trainRecord;//原始记录
    /**
     * Every fix that passed the accuracy check since the last reset, in arrival order; the
     * record's path is rebuilt from this whole list on each fix.
     */
    private List<PLatLng> origLatngs = new ArrayList<>();
    private AtomicInteger stateCode = new AtomicInteger(0);//记录状态 0 未记录 1 记录中 2 暂停
    private OnTrainRecordCallBack recordCallBack;
    private CalTimer calTimer = new CalTimer();
    /**
     * Set once, from the first path point, on the first usable fix after it was last cleared; it
     * is also what onStartRecord and onReStartRecord report.
     */
    private PLatLng startLocation;
    private PLatLng currLocation;
    private TrainSound trainSound;
    private PathSmoothTool smoothTool;
    private RecordHelper recordHelper;
    //***********************手表运动相关***************
    private IWatchTrainApi watchTrainApi;


    private TrainSetting setting;

    public TrainServiceApi(Context context) {
        this.trainSound = new TrainSound(context);

        smoothTool = new PathSmoothTool();
        smoothTool.setIntensity(4);

        calTimer.setTimerTaskListener(this);
        recordHelper = new RecordHelper(context);
        //************************************
        watchTrainApi = new WatchTrainApi();
        watchTrainApi.setOnWatchTrainListener(this);
    }

    @Override
    public void setOnTrainRecordCallBack(OnTrainRecordCallBack recordCallBack) {
        this.recordCallBack = recordCallBack;
    }

    @Override
    public void setTrainRecord(TrainRecord trainRecord) {
        this.trainRecord = trainRecord;
    }

    @Override
    public void setMaxHeartTick(TrainSetting setting, OnWatchTrainCallBack callBack) {
        watchTrainApi.setMaxHeartTick(setting.isOpenMaxHeart(), setting.getHeartRate(), callBack);
    }

    @Override
    public void setSetting(TrainSetting setting) {
        this.setting = setting;
    }

    @Override
    public TrainRecord getLastTrainRecord() {
        return recordHelper.getLastRecord();
    }

    @Override
    public TrainRecord getTrainRecord() {
        return trainRecord;
    }

    //*******************************手表数据**************************
    @Override
    public void onSpeak(int position) {
        Log.e("onSpeak: ", position + "====");
        playSpeak(position);
    }

    /**
     * Positions follow TrainSound's load order: 4 start_run on restart, 5 pause_run on pause, 6
     * finish_run on finish. setting is read here without a null check, so setSetting must come
     * first.
     */
    private void playSpeak(int position) {
        if (setting.isOpenVoice()) {
            trainSound.play(position);
        }
    }

    @Override
    public void onPrepare() {
        // Resets to idle and empties the path so a new session starts fresh, then sends the
        // record's type and target to the watch; trainRecord must already be set.
        calTimer.onStop();
        stateCode.set(0);
        origLatngs.clear();
        startLocation = null;
        currLocation = null;
        watchTrainApi.setTarget(trainRecord.getTrainType(), trainRecord.getTargetValue(), null);
        if (setting != null) {
            watchTrainApi.setMaxHeartTick(setting.isOpenMaxHeart(), setting.getHeartRate(), null);
        }
    }

    @Override
    public boolean isRecording() {
        return stateCode.get() == 1;
    }


    @Override//开始
    public void onStartRecord() {
        // Without a watch link the session starts locally at once; with one it starts only after
        // the watch accepts, and a refusal pauses it and reports LE_START_FAIL.
        if (!WearManager.wz().isConnected()) {
            onStart();
            return;
        }
        watchTrainApi.onStartWatch(trainRecord.getTrainType(), new OnWatchTrainCallBack() {
            @Override
            public void onSuccess() {
                TrainServiceApi.this.onStart();
            }

            @Override
            public void onFailed(int errCode, String err) {
                TrainServiceApi.this.onPuase();
                if (recordCallBack != null) {
                    recordCallBack.onWatchError(TrainManager.LE_START_FAIL);
                }
            }
        });
    }

    private void onStart() {
        stateCode.set(1);
        calTimer.onStart();
        if (recordCallBack != null) {
            // startLocation is null unless a usable fix arrived earlier; once the first path point
            // exists, onLocation reports onStartRecord again with it.
            recordCallBack.onStartRecord(trainRecord, startLocation);
        }
    }

    @Override//重新开始
    public void onReStartRecord() {
        if (!WearManager.wz().isConnected()) {
            onRestart();
            return;
        }
        // Only onSuccess is overridden here, so the local restart waits for the watch to accept.
        watchTrainApi.onReStartWatch(new OnWatchTrainCallBack() {
            @Override
            public void onSuccess() {
                TrainServiceApi.this.onRestart();
            }
        });
    }

    private void onRestart() {
        stateCode.set(1);
        playSpeak(4);
        calTimer.onRestart();
        if (recordCallBack != null) {
            recordCallBack.onReStartRecord(trainRecord, startLocation);
        }
    }

    @Override//暂停
    public void onPuaseRecord() {
        // The local pause happens before the watch is asked, so a watch failure leaves the session
        // paused and only reports LE_STOP_FAIL.
        onPuase();
        watchTrainApi.onPuaseWatch(new OnWatchTrainCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                if (recordCallBack != null) {
                    recordCallBack.onWatchError(TrainManager.LE_STOP_FAIL);
                }
            }
        });
    }

    private void onPuase() {
        playSpeak(5);
        stateCode.set(2);
        calTimer.pause();
        if (recordCallBack != null) {
            recordCallBack.onPauseRecord(trainRecord, currLocation);
        }
    }

    @Override//结束
    public void onFinishRecord() {
        if (!WearManager.wz().isConnected()) {
            onFinish();
            return;
        }
        watchTrainApi.onFinisWatch(new OnWatchTrainCallBack() {
            @Override
            public void onSuccess() {
                TrainServiceApi.this.onFinish();
            }

            @Override
            public void onFailed(int code, String msg) {
                // A finish the watch refuses leaves the session paused, not finished, with the
                // record kept for another try.
                TrainServiceApi.this.onPuase();
                if (recordCallBack != null) {
                    recordCallBack.onWatchError(TrainManager.LE_FINISH_FAIL);
                }
            }
        });
    }

    private void onFinish() {
        playSpeak(6);
        trainRecord.setEndTime(System.currentTimeMillis() / 1000);
        stateCode.set(0);
        calTimer.onStop();
        // Record and last point are captured before the fields are cleared below, so the callback
        // gets the final values; afterwards trainRecord is null and timer, watch and GPS callbacks
        // are ignored.
        final PLatLng last = currLocation;
        final TrainRecord record = trainRecord;
        if (recordCallBack != null) {
            recordCallBack.onFinishRecord(record, last);
        }
        //清理
        trainRecord = null;
        origLatngs.clear();
        startLocation = null;
        currLocation = null;
        recordHelper.removeCache();
    }

    //******************************手表跑步数据*************************

    @Override
    public void onTrainValue(WatchTrainValue watchTrainValue) {
        if (trainRecord == null) {
            return;
        }
        // ca is multiplied by 0.1, so 1234 becomes 123.4, and di is divided by 1000, so 2500
        // becomes 2.5 for the km value.
        trainRecord.setValueCal(watchTrainValue.getCa() * 0.1f);
        trainRecord.setStartTime(watchTrainValue.getSt());
        trainRecord.setValueStep(watchTrainValue.getStp());
        trainRecord.setValueKm(watchTrainValue.getDi() / 1000f);
        trainRecord.setValueHeart(watchTrainValue.getHr());
        trainRecord.setValueTi(watchTrainValue.getTi());
        Log.e("onTrainValue: ", new Gson().toJson(watchTrainValue));
        Log.e("trainRecord: ", new Gson().toJson(trainRecord));
        if (recordCallBack != null) {
            recordCallBack.onRecording(trainRecord, currLocation);
        }
    }

    @Override
    public void onTrainStatus(int state, int time) {
        Log.e("onTrainStatus: ", time + "========");
        if (trainRecord == null) {
            return;
        }
        // A time of 2 or less leaves the local timer alone; a larger one is multiplied by 1000,
        // e.g. 90 becomes 90000.
        if (time > 2) {
            calTimer.setTime(time * 1000l);
        }
        // States 1 and 3 resume, 2 pauses, 0 pauses then finishes, and 6 pauses and reports
        // LE_DISCONNECT; these call the local handlers directly without asking the watch back, and
        // other states only may update the timer.
        if (state == 1 || state == 3) {
            onRestart();
        } else if (state == 2) {
            onPuase();
        } else if (state == 0) {
            onPuase();
            onFinish();
        } else if (state == 6) {
            onPuase();
            if (recordCallBack != null) {
                recordCallBack.onWatchError(TrainManager.LE_DISCONNECT);
            }
        }
    }

    @Override
    public void onTimer(String timeStr, long totalTime, long milliSes) {
        if (trainRecord == null) {
            return;
        }
        // Keeps the record's total time in step with the timer, which calTargetProgress uses for
        // time targets.
        trainRecord.setTotalTime(totalTime);
        trainRecord.setTotalTimeStr(timeStr);
        if (recordCallBack != null) {
            recordCallBack.onRecordTime(trainRecord, timeStr, totalTime);
        }
    }

    //******************************GPS数据******************************
    @Override
    public void onLocation(MapLocation mapLocation) {
        if (trainRecord == null) {
            return;
        }
        if (!mapLocation.isSuccess()) {
            return;
        }
        // The raw location is forwarded even when its accuracy status is -1 or lower; such fixes
        // are then left out of the path.
        if (recordCallBack != null) {
            recordCallBack.onLocationChanged(mapLocation);
        }
        if (mapLocation.getGpsAccuracyStatus() <= -1) {

            return;
        }
        origLatngs.add(new PLatLng(mapLocation));
        // The full raw list goes to DouglasPeucker2 with 3.0 each time, and its result replaces
        // the record's path rather than being appended.
        List<PLatLng> smoothList = DouglasPeuckerUtil.DouglasPeucker2(origLatngs, 3.0);
        trainRecord.setPlatRecords(smoothList);
        if (smoothList.size() > 0) {
            final PLatLng start = smoothList.get(0);
            PLatLng last = smoothList.get(smoothList.size() - 1);
            currLocation = last;
            if (startLocation == null) {
                startLocation = start;
                if (recordCallBack != null) {
                    recordCallBack.onStartRecord(trainRecord, start);
                }
            }
            // Without a watch link the distance comes from the stored path; with one, onTrainValue
            // sets it from the watch.
            if (!WearManager.wz().isConnected()) {
                int distance = getDistance(trainRecord.getPlatRecords());
                trainRecord.setValueKm(distance / 1000f);
            }
            int targetProgress = calTargetProgress(trainRecord);
            trainRecord.setTargetProgress(targetProgress);
            if (recordCallBack != null) {
                recordCallBack.onRecording(trainRecord, last);
            }
            recordHelper.saveCacheRecord(trainRecord);
        }
    }

    // 目标类型 0 距离 1 卡路里 2 时间
    private int calTargetProgress(TrainRecord record) {
        int tType = record.getTargetType();
        float targetValue = record.getTargetValue();
        float dis = record.getValueKm();
        float cal = record.getValueCal();
        float time = record.getTotalTime();
        int targetProgress = 0;
        // A zero target returns 0 before any division; an unknown target type also gives 0, and
        // results of 100 or more are capped at 100.
        if (targetValue == 0) {
            return 0;
        }
        if (tType == 0) {
            // For example, a distance value of 2.5 with target 5 gives 2.5*100/5 = 50.
            targetProgress = (int) (dis * 100 / targetValue);
        }
        if (tType == 1) {
            targetProgress = (int) (cal * 100 / targetValue);
        }
        if (tType == 2) {
            // Compares totalTime times 100 against targetValue times 60; e.g. totalTime 1500 with
            // target 50 gives 150000 / 3000 = 50.
            float timeP = time * 100;
            float targetTime = targetValue * 60;
            Log.e("calTargetProgress: ", timeP + "==" + targetTime);
            targetProgress = (int) (timeP / targetTime);
        }
        return (targetProgress >= 100) ? 100 : targetProgress;
    }

    /**
     * 计算路程
     *
     * @param geoPoints 坐标点
     * @return int
     */
    private int getDistance(List<PLatLng> geoPoints) {
        if (null == geoPoints || 0 == geoPoints.size()) {
            return 0;
        }
        int distance = 0;
        int index = 0;
        // Sums the distance of each consecutive pair; Java evaluates arguments left to right, so
        // the first LatLng uses index and ++index moves both coordinates of the second to the next
        // point. Each += truncates the running total to int, so 3.7 plus 3.7 gives 6, not 7.
        while (index < geoPoints.size() - 1) {
            distance += AMapUtils.calculateLineDistance(
                    new LatLng(geoPoints.get(index).getLatitude(), geoPoints.get(index).getLongitude()),
                    new LatLng(geoPoints.get(++index).getLatitude(), geoPoints.get(index).getLongitude()));
        }
        return distance;
    }

    /**
     * Clears the session fields and releases sound playback; trainSound cannot play again
     * afterwards, as its SoundManager drops its Context on release.
     */
    public void release() {
        trainRecord = null;
        origLatngs.clear();
        startLocation = null;
        currLocation = null;
        stateCode.set(0);
        trainSound.release();
    }

}
