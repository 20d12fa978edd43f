package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file on the watch (music, dial or firmware) as its file lists carry it: file id, path on the
 * watch and size in bytes.
 */
public class MTFile implements Parcelable {

    private int fid;
    private String path;
    private long size;

    public MTFile() {
    }

    public MTFile(int fid, String path, long size) {
        this.fid = fid;
        this.path = path;
        this.size = size;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fid);
        dest.writeString(this.path);
        dest.writeLong(this.size);
    }

    protected MTFile(Parcel in) {
        this.fid = in.readInt();
        this.path = in.readString();
        this.size = in.readLong();
    }

    public static final Creator<MTFile> CREATOR = new Creator<MTFile>() {
        @Override
        public MTFile createFromParcel(Parcel source) {
            return new MTFile(source);
        }

        @Override
        public MTFile[] newArray(int size) {
            return new MTFile[size];
        }
    };
}
