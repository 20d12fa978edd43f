package com.velrobex.watch.smart.sport.record;

import com.velrobex.watch.map.model.PLatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One workout as it is recorded, shown and uploaded: type, target, times (seconds), totals, where
 * it came from and its track.
 */
public class RecordModel implements Serializable {
    private int trainType;
    private int targetType;
    private float targetValue;
    private int targetProgress;
    private long startTime;
    private long endTime;
    private long totalTime;
    private String totalTimeText;
    private float distance;
    private float calorie;
    private int step;
    private int heartrate;
    private int valueTi;
    private int source;
    private int haslocations;
    private String bigname;
    private String bignameen;
    private String smname;
    private String smnameen;
    private List<PLatLng> platRecords = new ArrayList<>();

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public float getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(float targetValue) {
        this.targetValue = targetValue;
    }

    public int getTargetProgress() {
        return targetProgress;
    }

    public void setTargetProgress(int targetProgress) {
        this.targetProgress = targetProgress;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Sets the elapsed time (seconds) with its text as the timer shows it.
     */
    public void setTotalTime(String totalTimeText, long totalTime) {
        this.totalTimeText = totalTimeText;
        this.totalTime = totalTime;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(int heartrate) {
        this.heartrate = heartrate;
    }

    public int getValueTi() {
        return valueTi;
    }

    public void setValueTi(int valueTi) {
        this.valueTi = valueTi;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getHaslocations() {
        return haslocations;
    }

    public void setHaslocations(int haslocations) {
        this.haslocations = haslocations;
    }

    public String getBigname() {
        return bigname;
    }

    public void setBigname(String bigname) {
        this.bigname = bigname;
    }

    public String getBignameen() {
        return bignameen;
    }

    public void setBignameen(String bignameen) {
        this.bignameen = bignameen;
    }

    public String getSmname() {
        return smname;
    }

    public void setSmname(String smname) {
        this.smname = smname;
    }

    public String getSmnameen() {
        return smnameen;
    }

    public void setSmnameen(String smnameen) {
        this.smnameen = smnameen;
    }

    public List<PLatLng> getPlatRecords() {
        return platRecords;
    }

    public void setPlatRecords(List<PLatLng> platRecords) {
        this.platRecords = platRecords;
    }
}
