/*
 * Holds a history series made of a type, a day and a list of ValueItem entries, and supports both
 * Parcel transfer and Java serialization. The parcel layout is type, then day, then the typed
 * list, and the Parcel constructor must read in that order.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class MTHistory implements Parcelable, Serializable {

    private int type;
    private int day;
    private List<ValueItem> datas;

    public List<ValueItem> getDatas() {
        return datas;
    }

    public int getDay() {
        return day;
    }

    public int getType() {
        return type;
    }

    public void setDatas(List<ValueItem> datas) {
        this.datas = datas;
    }

    public void setDay(int day) {
        this.day = day;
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
        dest.writeInt(this.day);
        // Each ValueItem is flattened without its class name and rebuilt through
        // ValueItem.CREATOR; a null list arrives as null.
        dest.writeTypedList(this.datas);
    }

    public MTHistory() {
    }

    public MTHistory(Parcel in) {
        this.type = in.readInt();
        this.day = in.readInt();
        // createTypedArrayList returns an ArrayList (or null), whatever List type was set before
        // writing.
        this.datas = in.createTypedArrayList(ValueItem.CREATOR);
    }

    public static final Parcelable.Creator<MTHistory> CREATOR = new Parcelable.Creator<MTHistory>() {
        @Override
        public MTHistory createFromParcel(Parcel source) {
            return new MTHistory(source);
        }

        @Override
        public MTHistory[] newArray(int size) {
            return new MTHistory[size];
        }
    };
}
