/*
 * Holds the parts of a packet tied to a BluetoothDevice: a UUID, the device, a finish flag and
 * nine raw byte-array fields (dir, id, number, length, index, sublength, datas, sum and total),
 * which callers fill through setters. getHead builds a header from dir and id through
 * DataUtil.byteMergerAll. The whole object can be sent through a Parcel using the layout described
 * at writeToParcel.
 */
package com.android.mt.watch.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.mt.watch.utils.DataUtil;

import java.util.UUID;

public class MTLePacket implements Parcelable {

    private UUID uuid;
    private BluetoothDevice device;
    /**
     * Starts false; only setFinish changes it, and it travels through the Parcel as a single byte.
     */
    private boolean isFinish = false;
    /**
     * Each byte-array field starts null and stays null until its setter is called; the arrays are
     * stored as given, not copied.
     */
    private byte[] dir;
    private byte[] id;
    private byte[] number;
    private byte[] length;
    private byte[] index;
    private byte[] sublength;
    private byte[] datas;
    private byte[] sum;
    private byte[] total;

    public byte[] getDatas() {
        return datas;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public byte[] getDir() {
        return dir;
    }

    public byte[] getHead() {
        // Both parts are needed. If dir or id is still null, the method returns a new empty array
        // instead of a partial header, so callers can check for length zero.
        if (dir != null && id != null) {
            return DataUtil.byteMergerAll(dir, id);
        }
        return new byte[0];
    }

    public byte[] getId() {
        return id;
    }

    public byte[] getIndex() {
        return index;
    }

    public byte[] getLength() {
        return length;
    }

    public byte[] getNumber() {
        return number;
    }

    public byte[] getSublength() {
        return sublength;
    }

    public byte[] getSum() {
        return sum;
    }

    public byte[] getTotal() {
        return total;
    }

    public UUID getUuid() {
        return uuid;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setDir(byte[] dir) {
        this.dir = dir;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setId(byte[] id) {
        this.id = id;
    }

    public void setIndex(byte[] index) {
        this.index = index;
    }

    public void setLength(byte[] length) {
        this.length = length;
    }

    public void setNumber(byte[] number) {
        this.number = number;
    }

    public void setSublength(byte[] sublength) {
        this.sublength = sublength;
    }

    public void setSum(byte[] sum) {
        this.sum = sum;
    }

    public void setTotal(byte[] total) {
        this.total = total;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The device goes first, then isFinish as one byte, then the nine byte arrays in
        // declaration order, then the uuid. The constructor reads them back in exactly this
        // order, and null arrays and a null uuid round-trip as null.
        dest.writeParcelable(this.device, flags);
        // The flag is stored as byte 1 or 0, and the constructor treats any non-zero byte as true.
        dest.writeByte(this.isFinish ? (byte) 1 : (byte) 0);
        dest.writeByteArray(this.dir);
        dest.writeByteArray(this.id);
        dest.writeByteArray(this.number);
        dest.writeByteArray(this.length);
        dest.writeByteArray(this.index);
        dest.writeByteArray(this.sublength);
        dest.writeByteArray(this.datas);
        dest.writeByteArray(this.sum);
        dest.writeByteArray(this.total);
        dest.writeSerializable(this.uuid);
    }

    public MTLePacket() {
    }

    public MTLePacket(Parcel in) {
        // The BluetoothDevice is rebuilt from the class name that writeParcelable stored, using
        // its class loader; a null device reads back as null.
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.isFinish = in.readByte() != 0;
        this.dir = in.createByteArray();
        this.id = in.createByteArray();
        this.number = in.createByteArray();
        this.length = in.createByteArray();
        this.index = in.createByteArray();
        this.sublength = in.createByteArray();
        this.datas = in.createByteArray();
        this.sum = in.createByteArray();
        this.total = in.createByteArray();
        // readSerializable returns Object, so the cast restores the UUID; a null uuid was written
        // as null and comes back null.
        this.uuid = (UUID) in.readSerializable();
    }

    /**
     * Used by Parcel to turn the stored bytes back into an MTLePacket.
     */
    public static final Parcelable.Creator<MTLePacket> CREATOR = new Parcelable.Creator<MTLePacket>() {
        @Override
        public MTLePacket createFromParcel(Parcel source) {
            return new MTLePacket(source);
        }

        @Override
        public MTLePacket[] newArray(int size) {
            return new MTLePacket[size];
        }
    };
}
