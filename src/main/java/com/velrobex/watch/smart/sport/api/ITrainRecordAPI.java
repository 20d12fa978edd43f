/*
 * Contract for a training record controller. It covers listener registration, setting source data,
 * watch settings (gather rate, max heart alarm, target, voice, screen-on) with asynchronous
 * command callbacks, and the session lifecycle from prepare through start, pause, resume, finish
 * and destroy.
 */
package com.velrobex.watch.smart.sport.api;

import com.velrobex.watch.smart.sport.record.RecordModel;

public interface ITrainRecordAPI {
    void setOnTrainRecordListener(OnTrainRecordListener listener);

    /**
     * 设置源数据
     * 可以是本地数据 也可以是服务端字段
     *
     * @param recordModel
     */
    void setRecordSource(RecordModel recordModel);

    void prepare();

    void onSetGatherRate(int gather, OnWatchOrderCallBack callBack);

    void setMaxHeart(boolean open, boolean alarm, int value);

    void setTarget(int type, float value, OnWatchOrderCallBack callBack);

    void setVoice(boolean open);

    void setScreenOn(boolean screenOpen);

    boolean isScreenOn();

    boolean isOpenVoice();

    boolean isOpenMaxHeart();

    RecordModel getRecordModel();

    int getHeartRate();

    void onSpeak(int time);

    /**
     * The record screen calls prepare during creation and onStartRecord only after its countdown
     * ends.
     */
    void onStartRecord();

    void onPuaseRecord();

    void onResumeRecord();

    void onFinishRecord();

    void onRecodeDestroy();

    boolean isRecording();

}
