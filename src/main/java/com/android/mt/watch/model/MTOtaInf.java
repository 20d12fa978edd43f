package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A firmware file to send to the watch: its path and size, version and whether the update is forced.
 * Sent as JSON in the header frame of the transfer.
 */
public class MTOtaInf implements Parcelable {

    private int isForced;
    private String filePath;
    private long size;
    private int major;
    private int minor;
    private int mid;

    public MTOtaInf() {
    }

    public int getIsForced() {
        return isForced;
    }

    public void setIsForced(int isForced) {
        this.isForced = isForced;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isForced);
        dest.writeString(this.filePath);
        dest.writeLong(this.size);
        dest.writeInt(this.major);
        dest.writeInt(this.minor);
        dest.writeInt(this.mid);
    }

    protected MTOtaInf(Parcel in) {
        this.isForced = in.readInt();
        this.filePath = in.readString();
        this.size = in.readLong();
        this.major = in.readInt();
        this.minor = in.readInt();
        this.mid = in.readInt();
    }

    public static final Creator<MTOtaInf> CREATOR = new Creator<MTOtaInf>() {
        @Override
        public MTOtaInf createFromParcel(Parcel source) {
            return new MTOtaInf(source);
        }

        @Override
        public MTOtaInf[] newArray(int size) {
            return new MTOtaInf[size];
        }
    };
}
