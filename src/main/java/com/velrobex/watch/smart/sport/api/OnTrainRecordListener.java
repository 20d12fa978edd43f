/*
 * Callbacks a training record controller sends to its screen, plus the status codes passed to
 * onWatchRecord.
 */
package com.velrobex.watch.smart.sport.api;

import com.velrobex.watch.map.model.MapLocation;
import com.velrobex.watch.smart.sport.record.RecordModel;

public interface OnTrainRecordListener {
    /**
     * The codes skip 4 and 5; the record screen reacts only to start, restart and pause.
     */
    int TRAIN_FINISH = 0;
    int TRAIN_START = 1;
    int TRAIN_PUASE = 2;
    int TRAIN_RESTART = 3;
    int TRAIN_DISCONNECT = 6;


    /**
     * 手表控制训练
     *
     * @param state
     */
    void onWatchRecord(int state);

    void onRecordTime(String recordTime, long timeMills);

    void onLocation(MapLocation mapLocation);

    void onRecording(MapLocation mapLocation, RecordModel recordModel);

    void onFinish(RecordModel recordModel);

}
