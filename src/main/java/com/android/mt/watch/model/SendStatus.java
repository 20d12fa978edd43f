/*
 * Pairs a long id with an int type and passes them through a Parcel as a long followed by an int.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SendStatus implements Parcelable {

    /**
     * Both fields start at -1, so an object made with the no-argument constructor reads as id -1
     * and type -1 until set; the other constructors replace both values.
     */
    private long id = -1;
    private int type = -1;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.type);
    }

    public SendStatus() {

    }

    public SendStatus(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public SendStatus(Parcel in) {
        // id must be read with readLong to match writeLong, which takes eight bytes, before the
        // int type is read.
        this.id = in.readLong();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<SendStatus> CREATOR = new Parcelable.Creator<SendStatus>() {
        @Override
        public SendStatus createFromParcel(Parcel source) {
            return new SendStatus(source);
        }

        @Override
        public SendStatus[] newArray(int size) {
            return new SendStatus[size];
        }
    };
}
