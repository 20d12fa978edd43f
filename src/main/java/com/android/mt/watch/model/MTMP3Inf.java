package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A music file to send to the watch; sent as JSON in the header frame of the transfer.
 */
public class MTMP3Inf implements Parcelable {

    private int type;
    private String name;
    private long size;
    private String filePath;

    public MTMP3Inf() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeString(this.filePath);
    }

    protected MTMP3Inf(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.size = in.readLong();
        this.filePath = in.readString();
    }

    public static final Creator<MTMP3Inf> CREATOR = new Creator<MTMP3Inf>() {
        @Override
        public MTMP3Inf createFromParcel(Parcel source) {
            return new MTMP3Inf(source);
        }

        @Override
        public MTMP3Inf[] newArray(int size) {
            return new MTMP3Inf[size];
        }
    };
}
