/*
 * Holds one training session's goal, timing, measured values, progress, status, route points and
 * source device, and carries them between Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR hands that
 * constructor to the framework. Apart from parcelling, the class is plain getters and setters with
 * no checks or derived values.
 */
package com.velrobex.watch.smart.model.train;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrobex.watch.map.model.PLatLng;
import com.alvivik.wear.model.WearDevice;

import java.util.ArrayList;
import java.util.List;

public class TrainRecord implements Parcelable {
    public final static int STATUS_FINISH = 1;
    private int trainType;
    private String trainName;
    private int targetType;
    private float targetValue; //目标值
    private long startTime;
    private long endTime;
    private long totalTime;
    /**
     * Set independently of totalTime; nothing here keeps the text in step with the number.
     */
    private String totalTimeStr;
    private float valueKm;
    private float valueCal;
    private int valueHeart;
    private int valueStep;
    private int valueTi;
    private int targetProgress;
    private int status;
    /**
     * Starts as an empty list so a new record can be appended to at once. setPlatRecords and
     * unparcelling can replace it, and createTypedArrayList gives null when a null list was
     * written.
     */
    private List<PLatLng> platRecords = new ArrayList<>();
    private WearDevice device;

    public TrainRecord() {
    }

    /**
     * Must read the same types in the same order that writeToParcel uses. Adding, removing or
     * reordering a field in only one of the two shifts every later read and yields wrong values or
     * an exception.
     */
    protected TrainRecord(Parcel in) {
        trainType = in.readInt();
        trainName = in.readString();
        targetType = in.readInt();
        targetValue = in.readFloat();
        startTime = in.readLong();
        endTime = in.readLong();
        totalTime = in.readLong();
        totalTimeStr = in.readString();
        valueKm = in.readFloat();
        valueCal = in.readFloat();
        valueHeart = in.readInt();
        valueStep = in.readInt();
        valueTi = in.readInt();
        targetProgress = in.readInt();
        status = in.readInt();
        platRecords = in.createTypedArrayList(PLatLng.CREATOR);
        // Passing the WearDevice class loader lets readParcelable find that class's CREATOR, which
        // the default loader may not see.
        device = in.readParcelable(WearDevice.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(trainType);
        dest.writeString(trainName);
        dest.writeInt(targetType);
        dest.writeFloat(targetValue);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(totalTime);
        dest.writeString(totalTimeStr);
        dest.writeFloat(valueKm);
        dest.writeFloat(valueCal);
        dest.writeInt(valueHeart);
        dest.writeInt(valueStep);
        dest.writeInt(valueTi);
        dest.writeInt(targetProgress);
        dest.writeInt(status);
        dest.writeTypedList(platRecords);
        dest.writeParcelable(device, flags);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    /**
     * Lets the framework rebuild single records and arrays of records from a Parcel, for example
     * one carried in an Intent or Bundle.
     */
    public static final Creator<TrainRecord> CREATOR = new Creator<TrainRecord>() {
        @Override
        public TrainRecord createFromParcel(Parcel in) {
            return new TrainRecord(in);
        }

        @Override
        public TrainRecord[] newArray(int size) {
            return new TrainRecord[size];
        }
    };

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public WearDevice getDevice() {
        return device;
    }

    public void setDevice(WearDevice device) {
        this.device = device;
    }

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

    public String getTotalTimeStr() {
        return totalTimeStr;
    }

    public void setTotalTimeStr(String totalTimeStr) {
        this.totalTimeStr = totalTimeStr;
    }

    public float getValueKm() {
        return valueKm;
    }

    public void setValueKm(float valueKm) {
        this.valueKm = valueKm;
    }

    public float getValueCal() {
        return valueCal;
    }

    public void setValueCal(float valueCal) {
        this.valueCal = valueCal;
    }

    public int getValueHeart() {
        return valueHeart;
    }

    public void setValueHeart(int valueHeart) {
        this.valueHeart = valueHeart;
    }

    public int getValueStep() {
        return valueStep;
    }

    public void setValueStep(int valueStep) {
        this.valueStep = valueStep;
    }

    public int getValueTi() {
        return valueTi;
    }

    public void setValueTi(int valueTi) {
        this.valueTi = valueTi;
    }

    public int getTargetProgress() {
        return targetProgress;
    }

    public void setTargetProgress(int targetProgress) {
        this.targetProgress = targetProgress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<PLatLng> getPlatRecords() {
        return platRecords;
    }

    public void setPlatRecords(List<PLatLng> platRecords) {
        // Stores the caller's list itself, so later changes to that list show up here. A null list
        // is accepted and is written as a null list.
        this.platRecords = platRecords;
    }
}
