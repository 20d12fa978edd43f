package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A watch-face file to send to the watch; sent as JSON in the header frame of the transfer.
 */
public class MTDailInf implements Parcelable {

    private int type;
    private int dailId;
    private String name;
    private long size;
    private String filePath;

    public MTDailInf() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDailId() {
        return dailId;
    }

    public void setDailId(int dailId) {
        this.dailId = dailId;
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
        dest.writeInt(this.dailId);
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeString(this.filePath);
    }

    protected MTDailInf(Parcel in) {
        this.type = in.readInt();
        this.dailId = in.readInt();
        this.name = in.readString();
        this.size = in.readLong();
        this.filePath = in.readString();
    }

    public static final Creator<MTDailInf> CREATOR = new Creator<MTDailInf>() {
        @Override
        public MTDailInf createFromParcel(Parcel source) {
            return new MTDailInf(source);
        }

        @Override
        public MTDailInf[] newArray(int size) {
            return new MTDailInf[size];
        }
    };
}
