/*
 * Holds a pair of strings, a time and a value, that can be passed between Android components as a
 * Parcelable or stored through Java serialization.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ValueItem implements Parcelable, Serializable{

    private String time;
    private String value;

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Value is written before time. The Parcel constructor reads them back in that same order,
        // so the two must change together or the fields come back swapped.
        dest.writeString(this.value);
        dest.writeString(this.time);
    }

    public ValueItem(){

    }

    public ValueItem(String value, String time){
        this.value = value;
        this.time = time;
    }

    public ValueItem(Parcel in) {

        this.value = in.readString();
        this.time = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ValueItem> CREATOR = new Parcelable.Creator<ValueItem>() {
        @Override
        public ValueItem createFromParcel(Parcel source) {
            return new ValueItem(source);
        }

        @Override
        public ValueItem[] newArray(int size) {
            return new ValueItem[size];
        }
    };
}
