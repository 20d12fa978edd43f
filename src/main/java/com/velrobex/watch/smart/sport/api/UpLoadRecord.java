/*
 * Turns a finished RecordModel into one RecordValue, made of the summary fields plus the
 * simplified track as PLatlon points. It posts that value in a one-element SportParams list
 * through the health API's postSport, with source fixed to 1. The callback is passed through
 * unchanged and may be null, as TrainRecordAPI passes it.
 */
package com.velrobex.watch.smart.sport.api;

import com.velrobex.watch.map.model.PLatLng;
import com.velrobex.watch.smart.sport.record.RecordModel;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.sport.PLatlon;
import com.bralelio.net.model.sport.RecordValue;
import com.bralelio.net.model.sport.SportParams;
import com.bralelio.net.request.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传记录
 */
public class UpLoadRecord {
    /**
     * The model's track list must be non-null, since the loop iterates it directly; an empty list
     * uploads a record with no points.
     */
    public void postRecord(RecordModel recordModel, OnRequestCallBack<String> back) {
        RecordValue recordValue = new RecordValue();
        recordValue.setTraintype(recordModel.getTrainType());
        recordValue.setTargettype(recordModel.getTargetType());
        recordValue.setTarget(recordModel.getTargetValue());
        recordValue.setTraindurartion(recordModel.getTotalTime());
        recordValue.setStarttimestamp(recordModel.getStartTime());
        recordValue.setEndtimestamp(recordModel.getEndTime());
        recordValue.setAverageheart(recordModel.getHeartrate());
        recordValue.setCalorie(recordModel.getCalorie());
        recordValue.setDistance(recordModel.getDistance());
        recordValue.setSource(1);
        recordValue.setStep(recordModel.getStep());
        recordValue.setGoalcompletion(recordModel.getTargetProgress());
        List<PLatLng> platRecords = recordModel.getPlatRecords();
        List<PLatlon> list = new ArrayList<>();
        for (PLatLng platRecord : platRecords) {
            // Each point keeps its latitude, longitude and timestamp in milliseconds.
            list.add(new PLatlon(platRecord.getLatitude(), platRecord.getLongitude(), platRecord.getTimeMillis()));
        }
        recordValue.setLocaltions(list);
        SportParams sportParams = new SportParams();
        List<RecordValue> listRecord = new ArrayList<>();
        listRecord.add(recordValue);
        sportParams.setList(listRecord);
        NineSDK.health().postSport(sportParams, back);
    }
}
