/*
 * Carries one alarm's id, repeat values, hour, minute and enable flag, and flattens them into an
 * Android Parcel so it can be passed between components or nested in other parcelable models.
 * writeToParcel and the Parcel constructor must handle the fields in the same order (id, repeat,
 * hour, minute, enable) because a Parcel is read by position and has no field names.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmItem implements Parcelable {

    private int id;
    /**
     * May be null; writeIntArray records a null array and createIntArray reads it back as null, so
     * null survives the round trip.
     */
    private int[] repeat;
    private int hour;
    private int minute;
    private int enable;

    public int getEnable() {
        return enable;
    }

    public int getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }

    public int getMinute() {
        return minute;
    }

    public int[] getRepeat() {
        return repeat;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setRepeat(int[] repeat) {
        this.repeat = repeat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeIntArray(this.repeat);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeInt(this.enable);
    }

    public AlarmItem() {
    }

    public AlarmItem(int id) {
        this.id = id;
    }

    public AlarmItem(Parcel in) {
        this.id = in.readInt();
        this.repeat = in.createIntArray();
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.enable = in.readInt();
    }

    /**
     * Used by Parcel, and by MTAlarm's typed list, to rebuild items.
     */
    public static final Parcelable.Creator<AlarmItem> CREATOR = new Parcelable.Creator<AlarmItem>() {
        @Override
        public AlarmItem createFromParcel(Parcel source) {
            return new AlarmItem(source);
        }

        @Override
        public AlarmItem[] newArray(int size) {
            return new AlarmItem[size];
        }
    };
}
