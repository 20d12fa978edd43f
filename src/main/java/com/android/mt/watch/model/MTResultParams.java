/*
 * Parcelable carrying a single optional alarm, packed in a Bundle the same way MTParams packs its
 * payloads.
 */
package com.android.mt.watch.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class MTResultParams implements Parcelable {

    private MTAlarm alarm;

    public MTAlarm getAlarm() {
        return alarm;
    }

    public void setAlarm(MTAlarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle map = new Bundle();
        // A null alarm leaves the key out; getSerializable then returns null on read, so null
        // round-trips.
        if (alarm != null)
            map.putSerializable("alarm", alarm);
        out.writeBundle(map);
    }

    public static final Creator<MTResultParams> CREATOR = new Creator<MTResultParams>() {
        @Override
        public MTResultParams createFromParcel(Parcel in) {
            return new MTResultParams(in);
        }

        @Override
        public MTResultParams[] newArray(int size) {
            return new MTResultParams[size];
        }
    };

    public MTResultParams(Parcel in) {
        // Must mirror writeToParcel, which writes one Bundle and nothing else.
        Bundle map = in.readBundle();
        alarm = (MTAlarm) map.getSerializable("alarm");
    }

    public MTResultParams() {
    }
}
