/*
 * Wraps a list of AlarmItem objects so a whole alarm set can cross a Parcel as one value; the list
 * is written as a typed list and rebuilt with AlarmItem.CREATOR.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MTAlarm implements Parcelable {

    private List<AlarmItem> alarms;

    public List<AlarmItem> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AlarmItem> alarms) {
        this.alarms = alarms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Items are written without their class names, so the reader must know they are
        // AlarmItems; a null list comes back as null.
        dest.writeTypedList(this.alarms);
    }

    public MTAlarm() {
    }

    public MTAlarm(Parcel in) {
        this.alarms = in.createTypedArrayList(AlarmItem.CREATOR);
    }

    public static final Parcelable.Creator<MTAlarm> CREATOR = new Parcelable.Creator<MTAlarm>() {
        @Override
        public MTAlarm createFromParcel(Parcel source) {
            return new MTAlarm(source);
        }

        @Override
        public MTAlarm[] newArray(int size) {
            return new MTAlarm[size];
        }
    };
}
