package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user as the watch SDK keeps it (stored as JSON by WatchDataProvider).
 */
public class UserInfo implements Parcelable {

    private String mid;

    public UserInfo() {
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mid);
    }

    protected UserInfo(Parcel in) {
        this.mid = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
