/*
 * Holds a device's name, MAC address, batty, a three-part version (major.mid.minor) and dailId,
 * and passes them through a Parcel. toString returns only the version and leaves out the name and
 * address. The two strings are written first and the five ints after, and the Parcel constructor
 * reads them in that same order.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MTDeviceInf implements Parcelable {

    private String name;
    /**
     * Either string may be null; writeString and readString carry null through unchanged.
     */
    private String macAddress;
    private int batty;
    private int major;
    private int mid;
    private int minor;
    private int dailId;

    public int getBatty() {
        return batty;
    }

    public int getDailId() {
        return dailId;
    }

    public String getMacAddress() {
        return macAddress;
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

    public String getName() {
        return name;
    }

    public void setBatty(int batty) {
        this.batty = batty;
    }

    public void setDailId(int dailId) {
        this.dailId = dailId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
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

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Joins the three version parts with dots. For major 1, mid 2 and minor 15 the result is
        // "1.2.15". No padding is added, so a part of 5 stays "5" rather than "05".
        StringBuilder sb = new StringBuilder();
        sb.append(major).append(".").append(mid).append(".").append(minor);

        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.macAddress);
        dest.writeInt(this.batty);
        dest.writeInt(this.major);
        dest.writeInt(this.mid);
        dest.writeInt(this.minor);
        dest.writeInt(this.dailId);
    }

    public MTDeviceInf() {
    }

    /**
     * Reads in the write order: the two strings, then batty, major, mid, minor and dailId.
     */
    public MTDeviceInf(Parcel in) {
        this.name = in.readString();
        this.macAddress = in.readString();
        this.batty = in.readInt();
        this.major = in.readInt();
        this.mid = in.readInt();
        this.minor = in.readInt();
        this.dailId = in.readInt();
    }

    public static final Parcelable.Creator<MTDeviceInf> CREATOR = new Parcelable.Creator<MTDeviceInf>() {
        @Override
        public MTDeviceInf createFromParcel(Parcel source) {
            return new MTDeviceInf(source);
        }

        @Override
        public MTDeviceInf[] newArray(int size) {
            return new MTDeviceInf[size];
        }
    };
}
