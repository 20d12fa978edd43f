/*
 * Parcelable record of one sleep entry. It holds deepsleep, lightsleep, rem, sober and total as
 * strings, start and end times as longs, sleepid and sleeptype as ints, and a list of SleepState.
 * It travels inside an Android Parcel, so the Parcel constructor must read the fields in exactly
 * the order writeToParcel writes them. A reordered or added field in one but not the other shifts
 * every later read.
 */
package com.bralelio.net.model.health;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SleepItem implements Parcelable {

    private String deepsleep;
    private long endtime;
    private String lightsleep;
    private String rem;
    private int sleepid;
    private int sleeptype;
    private String sober;
    private long starttime;
    private String total;
    /**
     * May be null. writeTypedList writes a null list as a negative length, and
     * createTypedArrayList reads that back as null, so null survives a round trip.
     */
    private List<SleepState> list;

    public SleepItem() {
    }

    /**
     * Reads string, long, string, string, int, int, string, long, string, then the list, mirroring
     * writeToParcel below.
     */
    protected SleepItem(Parcel in) {
        deepsleep = in.readString();
        endtime = in.readLong();
        lightsleep = in.readString();
        rem = in.readString();
        sleepid = in.readInt();
        sleeptype = in.readInt();
        sober = in.readString();
        starttime = in.readLong();
        total = in.readString();
        list = in.createTypedArrayList(SleepState.CREATOR);
    }

    /**
     * Android finds this static field by name to rebuild objects from a Parcel; newArray is used
     * for typed arrays.
     */
    public static final Creator<SleepItem> CREATOR = new Creator<SleepItem>() {
        @Override
        public SleepItem createFromParcel(Parcel in) {
            return new SleepItem(in);
        }

        @Override
        public SleepItem[] newArray(int size) {
            return new SleepItem[size];
        }
    };

    public String getDeepsleep() {
        return deepsleep;
    }

    public void setDeepsleep(String deepsleep) {
        this.deepsleep = deepsleep;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getLightsleep() {
        return lightsleep;
    }

    public void setLightsleep(String lightsleep) {
        this.lightsleep = lightsleep;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public int getSleepid() {
        return sleepid;
    }

    public void setSleepid(int sleepid) {
        this.sleepid = sleepid;
    }

    public int getSleeptype() {
        return sleeptype;
    }

    public void setSleeptype(int sleeptype) {
        this.sleeptype = sleeptype;
    }

    public String getSober() {
        return sober;
    }

    public void setSober(String sober) {
        this.sober = sober;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<SleepState> getList() {
        return list;
    }

    public void setList(List<SleepState> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deepsleep);
        dest.writeLong(endtime);
        dest.writeString(lightsleep);
        dest.writeString(rem);
        dest.writeInt(sleepid);
        dest.writeInt(sleeptype);
        dest.writeString(sober);
        dest.writeLong(starttime);
        dest.writeString(total);
        // Each SleepState is written with its own writeToParcel, so its field order must also
        // match the SleepState Parcel constructor.
        dest.writeTypedList(list);
    }
}
