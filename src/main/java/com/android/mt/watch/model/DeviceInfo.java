/*
 * Parcelable holder for batty, major, mid, minor, mac and dailId, set and read through plain
 * accessors. The parcel form is the fields in declaration order, and the Parcel constructor reads
 * them back in that same order.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
    private int batty;
    private int major;
    private int mid;
    private int minor;
    private String mac;
    private int dailId;

    public int getBatty() {
        return batty;
    }

    public int getDailId() {
        return dailId;
    }

    public String getMac() {
        return mac;
    }

    public int getMajor() {
        return major;
    }

    public int getMid() {
        return mid;
    }

    public int getMinor() {
        return minor;
    }

    public void setBatty(int batty) {
        this.batty = batty;
    }

    public void setDailId(int dailId) {
        this.dailId = dailId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // This order (four ints, the string, then dailId) must match the reads in
        // DeviceInfo(Parcel) exactly, or values shift into the wrong fields.
        parcel.writeInt(batty);
        parcel.writeInt(major);
        parcel.writeInt(mid);
        parcel.writeInt(minor);
        parcel.writeString(mac);
        parcel.writeInt(dailId);
    }


    /**
     * Required by Parcelable; unparcelling goes through the Parcel constructor below.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel parcel) {
            return new DeviceInfo(parcel);
        }

        @Override
        public DeviceInfo[] newArray(int i) {
            return new DeviceInfo[i];
        }
    };

    /**
     * Leaves every int at 0 and mac null until the setters are called.
     */
    public DeviceInfo(){}
    public DeviceInfo(Parcel parcel){
        batty = parcel.readInt();
        major = parcel.readInt();
        mid = parcel.readInt();
        minor = parcel.readInt();
        mac = parcel.readString();
        dailId = parcel.readInt();
    }


}
