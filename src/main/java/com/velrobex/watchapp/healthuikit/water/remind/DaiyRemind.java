/*
 * Holds the daily fixed-time reminder settings: an on flag, a time in milliseconds, and a separate
 * hour and minute. It moves them through a Parcel. The Parcel constructor reads the fields in the
 * same order writeToParcel writes them, so both must change together.
 */
package com.velrobex.watchapp.healthuikit.water.remind;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每日定时提醒
 * 开始提醒时间
 */
public class DaiyRemind implements Parcelable {
    /**
     * 是否开启定时提醒
     */
    private boolean isCheck;
    /**
     * 提醒时间
     */
    private long timeMilis;

    /**
     * -1 marks an hour not yet set. RemindSettingView.setDailyTime shows its unset text for any
     * hour of -1 or below.
     */
    private int hour = -1;

    /**
     * -1 likewise marks a minute not yet set.
     */
    private int minute = -1;

    public DaiyRemind() {
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getTimeMilis() {
        return timeMilis;
    }

    public void setTimeMilis(long timeMilis) {
        this.timeMilis = timeMilis;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    protected DaiyRemind(Parcel in) {
        isCheck = in.readByte() != 0;
        timeMilis = in.readLong();
        hour = in.readInt();
        minute = in.readInt();
    }

    public static final Creator<DaiyRemind> CREATOR = new Creator<DaiyRemind>() {
        @Override
        public DaiyRemind createFromParcel(Parcel in) {
            return new DaiyRemind(in);
        }

        @Override
        public DaiyRemind[] newArray(int size) {
            return new DaiyRemind[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a byte of 1 or 0, followed by timeMilis, hour and minute.
        dest.writeByte((byte) (isCheck?1:0));
        dest.writeLong(timeMilis);
        dest.writeInt(hour);
        dest.writeInt(minute);
    }
}
