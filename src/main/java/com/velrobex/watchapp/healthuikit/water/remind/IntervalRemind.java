package com.velrobex.watchapp.healthuikit.water.remind;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Interval water reminder: from startTime to endTime (millis), every interval minutes.
 * A start of -1 means no period is set yet.
 */
public class IntervalRemind implements Parcelable {
    private boolean isCheck;
    private long startTime = -1;
    private long endTime = -1;
    private int interval = -1;

    public IntervalRemind() {
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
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

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    protected IntervalRemind(Parcel in) {
        isCheck = in.readByte() != 0;
        startTime = in.readLong();
        endTime = in.readLong();
        interval = in.readInt();
    }

    public static final Creator<IntervalRemind> CREATOR = new Creator<IntervalRemind>() {
        @Override
        public IntervalRemind createFromParcel(Parcel in) {
            return new IntervalRemind(in);
        }

        @Override
        public IntervalRemind[] newArray(int size) {
            return new IntervalRemind[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(interval);
    }
}
