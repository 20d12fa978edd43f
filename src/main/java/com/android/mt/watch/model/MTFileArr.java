/*
 * Pairs an int type with a list of MTFile entries so a group of files can cross a Parcel as one
 * value; the type is written before the list and read back before it.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MTFileArr implements Parcelable {

    private int type;
    private List<MTFile> list;

    public List<MTFile> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public void setList(List<MTFile> list) {
        this.list = list;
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
        dest.writeInt(this.type);
        // The list is written as a typed list without per-item class names and rebuilt with
        // MTFile.CREATOR; a null list comes back as null.
        dest.writeTypedList(this.list);
    }

    public MTFileArr() {
    }

    public MTFileArr(Parcel in) {
        this.type = in.readInt();
        this.list = in.createTypedArrayList(MTFile.CREATOR);
    }

    public static final Parcelable.Creator<MTFileArr> CREATOR = new Parcelable.Creator<MTFileArr>() {
        @Override
        public MTFileArr createFromParcel(Parcel source) {
            return new MTFileArr(source);
        }

        @Override
        public MTFileArr[] newArray(int size) {
            return new MTFileArr[size];
        }
    };
}
