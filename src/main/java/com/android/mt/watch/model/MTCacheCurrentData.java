/*
 * Parcelable snapshot of a code plus eight MTCurrentData.ItemData values, each with a getter and
 * setter. When parcelled, the code is written as an int, then the non-null items go into one
 * Bundle keyed by field name as Serializable objects. The Parcel constructor reads the int and
 * then the Bundle, and pulls each item back by the same key. A field that was null is simply
 * absent from the Bundle and comes back null.
 */
package com.android.mt.watch.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class MTCacheCurrentData implements Parcelable{
    /**
     * Plain int written first in the parcel; its meaning is not set here.
     */
    private int code;
    private MTCurrentData.ItemData hr;        //心率
    private MTCurrentData.ItemData spo2;      //血氧
    private MTCurrentData.ItemData stress;    //压力
    private MTCurrentData.ItemData steps;
    private MTCurrentData.ItemData duration;
    private MTCurrentData.ItemData standup;
    private MTCurrentData.ItemData calories;
    private MTCurrentData.ItemData distance;

    public MTCurrentData.ItemData getCalories() {
        return calories;
    }

    public int getCode() {
        return code;
    }

    public MTCurrentData.ItemData getDistance() {
        return distance;
    }

    public MTCurrentData.ItemData getDuration() {
        return duration;
    }

    public MTCurrentData.ItemData getHr() {
        return hr;
    }

    public MTCurrentData.ItemData getSpo2() {
        return spo2;
    }

    public MTCurrentData.ItemData getStandup() {
        return standup;
    }

    public MTCurrentData.ItemData getSteps() {
        return steps;
    }

    public MTCurrentData.ItemData getStress() {
        return stress;
    }

    public void setCalories(MTCurrentData.ItemData calories) {
        this.calories = calories;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDistance(MTCurrentData.ItemData distance) {
        this.distance = distance;
    }

    public void setDuration(MTCurrentData.ItemData duration) {
        this.duration = duration;
    }

    public void setHr(MTCurrentData.ItemData hr) {
        this.hr = hr;
    }

    public void setSpo2(MTCurrentData.ItemData spo2) {
        this.spo2 = spo2;
    }

    public void setStandup(MTCurrentData.ItemData standup) {
        this.standup = standup;
    }

    public void setSteps(MTCurrentData.ItemData steps) {
        this.steps = steps;
    }

    public void setStress(MTCurrentData.ItemData stress) {
        this.stress = stress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The int must come before the Bundle, because MTCacheCurrentData(Parcel) reads in this
        // order.
        parcel.writeInt(code);
        // putSerializable needs ItemData to be Serializable. The key strings here must match the
        // ones read back in the Parcel constructor.
        Bundle mBundle = new Bundle();
        // Null fields are skipped rather than stored, so the Bundle holds only the items that were
        // set.
        if(hr!=null) mBundle.putSerializable("hr",hr);
        if(spo2!=null) mBundle.putSerializable("spo2",spo2);
        if(stress!=null) mBundle.putSerializable("stress",stress);
        if(steps!=null) mBundle.putSerializable("steps",steps);
        if(duration!=null) mBundle.putSerializable("duration",duration);
        if(standup!=null) mBundle.putSerializable("standup",standup);
        if(calories!=null) mBundle.putSerializable("calories",calories);
        if(distance!=null) mBundle.putSerializable("distance",distance);
        parcel.writeBundle(mBundle);
    }

    public static final Parcelable.Creator<MTCacheCurrentData> CREATOR = new Creator<MTCacheCurrentData>() {
        @Override
        public MTCacheCurrentData createFromParcel(Parcel parcel) {
            return new MTCacheCurrentData(parcel);
        }

        @Override
        public MTCacheCurrentData[] newArray(int i) {
            return new MTCacheCurrentData[i];
        }
    };

    public MTCacheCurrentData(){
        super();
    }
    public MTCacheCurrentData(Parcel parcel){
        code = parcel.readInt();
        // readBundle is called without a class loader, and each ItemData is restored later by
        // getSerializable.
        Bundle mBundle = parcel.readBundle();
        // A key that was skipped when writing makes getSerializable return null, restoring the
        // field as null.
        hr = (MTCurrentData.ItemData) mBundle.getSerializable("hr");
        spo2 = (MTCurrentData.ItemData) mBundle.getSerializable("spo2");
        stress = (MTCurrentData.ItemData) mBundle.getSerializable("stress");
        steps = (MTCurrentData.ItemData) mBundle.getSerializable("steps");
        duration = (MTCurrentData.ItemData) mBundle.getSerializable("duration");
        standup = (MTCurrentData.ItemData) mBundle.getSerializable("standup");
        calories = (MTCurrentData.ItemData) mBundle.getSerializable("calories");
        distance = (MTCurrentData.ItemData) mBundle.getSerializable("distance");
    }
}
