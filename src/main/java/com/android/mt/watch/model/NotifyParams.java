/*
 * Carries the fields of a notification (uid, appid, title, msg, time and hasCode) and flattens
 * them into a Parcel. The layout mixes three ints and three strings in the order uid, appid,
 * title, msg, time, hasCode. The Parcel constructor must mirror that order exactly because values
 * are read by position. time is kept as a String, so no date parsing or formatting happens here.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyParams implements Parcelable {

    private int uid;
    private int appid;
    /**
     * Any of the three strings may be null; writeString and readString carry null through
     * unchanged.
     */
    private String title;
    private String msg;
    private String time;
    private int hasCode;

    public int getAppid() {
        return appid;
    }

    public int getHasCode() {
        return hasCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setHasCode(int hasCode) {
        this.hasCode = hasCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeInt(this.appid);
        dest.writeString(this.title);
        dest.writeString(this.msg);
        dest.writeString(this.time);
        dest.writeInt(this.hasCode);
    }

    public NotifyParams() {
    }

    /**
     * A no-argument NotifyParams leaves the strings null and the ints 0; this constructor replaces
     * them with whatever was written.
     */
    public NotifyParams(Parcel in) {
        this.uid = in.readInt();
        this.appid = in.readInt();
        this.title = in.readString();
        this.msg = in.readString();
        this.time = in.readString();
        this.hasCode = in.readInt();
    }

    public static final Parcelable.Creator<NotifyParams> CREATOR = new Parcelable.Creator<NotifyParams>() {
        @Override
        public NotifyParams createFromParcel(Parcel source) {
            return new NotifyParams(source);
        }

        @Override
        public NotifyParams[] newArray(int size) {
            return new NotifyParams[size];
        }
    };
}
