/*
 * Parcelable pair of a protime long and a status int, used as the element type of SleepItem's
 * list. The Parcel constructor reads the long and then the int, in the same order writeToParcel
 * writes them; changing one order without the other corrupts both fields.
 */
package com.bralelio.net.model.health;

import android.os.Parcel;
import android.os.Parcelable;

public class SleepState implements Parcelable {

    private long protime;
    private int status;

    public SleepState() {
    }

    public SleepState(long protime, int status) {
        this.protime = protime;
        this.status = status;
    }

    protected SleepState(Parcel in) {
        protime = in.readLong();
        status = in.readInt();
    }

    /**
     * SleepItem passes this to createTypedArrayList to rebuild each list element.
     */
    public static final Creator<SleepState> CREATOR = new Creator<SleepState>() {
        @Override
        public SleepState createFromParcel(Parcel in) {
            return new SleepState(in);
        }

        @Override
        public SleepState[] newArray(int size) {
            return new SleepState[size];
        }
    };

    public long getProtime() {
        return protime;
    }

    public void setProtime(long protime) {
        this.protime = protime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(protime);
        dest.writeInt(status);
    }
}
