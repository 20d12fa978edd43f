/*
 * Parcelable description of a device: name, address, alis and an optional nested DeviceInfo. The
 * constructors differ in how alis is filled: given explicitly, or copied from the name. The parcel
 * form is the three strings in order, then info as a nested Parcelable, and the Parcel constructor
 * reads them back in that same order.
 */
package com.android.mt.watch.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public final class MTDevice implements Parcelable{
    private String name;
    private String address;
    private String alis;
    private DeviceInfo info;

    public String getAddress() {
        return address;
    }

    public String getAlis() {
        return alis;
    }

    public DeviceInfo getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlis(String alis) {
        this.alis = alis;
    }

    public void setInfo(DeviceInfo info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(address);
        parcel.writeString(alis);
        // writeParcelable accepts a null info, so a device without DeviceInfo still parcels and
        // comes back with info null.
        parcel.writeParcelable(info,i);
    }

    public static final Parcelable.Creator<MTDevice> CREATOR = new Creator<MTDevice>() {
        @Override
        public MTDevice createFromParcel(Parcel parcel) {
            return new MTDevice(parcel);
        }

        @Override
        public MTDevice[] newArray(int i) {
            return new MTDevice[i];
        }
    };

    public MTDevice(){}
    public MTDevice(String name , String address, String alis){
        this.name = name;
        this.address = address;
        this.alis = alis;
    }
    public MTDevice(String name, String address){
        this.name = name;
        this.address = address;
        // With no alias given, alis defaults to the name.
        this.alis = name;
    }
    public MTDevice(BluetoothDevice device){
        // Copies the name and address from the BluetoothDevice; alis also takes the device name.
        this.name = device.getName();
        this.address = device.getAddress();
        this.alis = device.getName();
    }

    public MTDevice(Parcel parcel){
        name = parcel.readString();
        address = parcel.readString();
        alis = parcel.readString();
        // DeviceInfo's class loader is passed so its CREATOR can be found when the nested object
        // is read.
        info = parcel.readParcelable(DeviceInfo.class.getClassLoader());
    }
}
