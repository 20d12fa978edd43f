/*
 * Holds everything known about one scanned wearable: its addresses, cid/pid and the combined
 * device id, version numbers for firmware, hardware and classic Bluetooth, battery, bond state,
 * signal strength and the raw byte arrays it came from. A copy constructor and Parcelable support
 * move it between objects and across Android IPC, with writeToParcel and the Parcel constructor
 * walking the fields in one shared order. formatDevice fills an existing instance from a fixed
 * byte layout, and getSPPAddressV5 derives the classic Bluetooth address that formatDevice stores.
 * getDeviceId falls back to joining cid and pid whenever no id has been set.
 */
package com.alvivik.wear.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.mt.watch.utils.DataUtil;
import com.alvivik.wear.util.VersionUtil;

import java.util.Arrays;

public class WearDevice implements Parcelable {

    /** wear的广播名 */
    private String name;
    /** 普通蓝牙 mac 地址 */
    private String address;
    /** 经典蓝牙 mac 地址 */
    private String btAddress;
    /**
     * 设备类型
     */
    private int devCid;

    /**
     * Product id read alongside devCid; together they form the default deviceId.
     */
    private int devPid;
    /**
     * 设备cid和pid拼接在一起
     */
    private int deviceId;
    /**
     * Two-byte value taken from offsets 1–2 by formatDevice; otherwise only copied and parceled.
     */
    private int dailId;
    private String dialUrl;
    /**
     * mic, mid and min hold the three firmware version numbers (offsets 3–5 in formatDevice, each
     * masked there to 0–255), and version holds them joined as mic.mid.min.
     */
    private int mic;
    private int mid;
    private int min;
    /**
     * Taken from the byte at offset 0 of the data passed to formatDevice.
     */
    private int batty;
    /** 设备绑定状态 */
    private int bondState;
    /** 是否以绑定 */
    private boolean isBind;
    /**
     * 手环的硬件版本号
     */
    private String hardware;
    /**
     * hwMic and hwMin come from offsets 16 and 17 and are joined into hardware as hwMic.hwMin;
     * both stay 0 when the data is shorter than 18 bytes.
     */
    private int hwMic;
    private int hwMin;
    /**
     * 经典蓝牙的版本号
     */
    private int btMic;
    private int btMin;
    /**
     * 经典蓝牙的版本号
     */
    private String btVersion;
    /**
     * Raw scan record as set by the scanner; the setter stores the array reference itself.
     */
    private byte[] adver;
    /**
     * Raw bytes carried through copies and parcels unchanged; nothing in this class parses them.
     */
    private byte[] readData;
    /** wear的rssi */
    private int rssi;
    /** 发行的版本号 */
    private String version;

    /**
     * Copies field by field through the getters, so deviceId receives the derived cid+pid value
     * when the source's field is 0, and adver and readData end up sharing the source's arrays. A
     * null source throws NullPointerException on the first getter.
     */
    public WearDevice(WearDevice wearDevice) {
        setName(wearDevice.getName());
        setAddress(wearDevice.getAddress());
        setBtAddress(wearDevice.getBtAddress());
        setDevCid(wearDevice.getDevCid());
        setDevPid(wearDevice.getDevPid());
        setDeviceId(wearDevice.getDeviceId());
        setDailId(wearDevice.getDailId());
        setDialUrl(wearDevice.getDialUrl());
        setMic(wearDevice.getMic());
        setMid(wearDevice.getMid());
        setMin(wearDevice.getMin());
        setBatty(wearDevice.getBatty());
        setBondState(wearDevice.getBondState());
        setBind(wearDevice.isBind());
        setHardware(wearDevice.getHardware());
        setHwMic(wearDevice.getHwMic());
        setHwMin(wearDevice.getHwMin());
        setBtMic(wearDevice.getBtMic());
        setBtMin(wearDevice.getBtMin());
        setBtVersion(wearDevice.getBtVersion());
        setAdver(wearDevice.getAdver());
        setReadData(wearDevice.getReadData());
        setRssi(wearDevice.getRssi());
        setVersion(wearDevice.getVersion());
    }

    public WearDevice() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBtAddress() {
        return btAddress;
    }

    public void setBtAddress(String btAddress) {
        this.btAddress = btAddress;
    }

    public int getDevCid() {
        return devCid;
    }

    public void setDevCid(int devCid) {
        this.devCid = devCid;
    }

    public int getDevPid() {
        return devPid;
    }

    public void setDevPid(int devPid) {
        this.devPid = devPid;
    }

    /**
     * A stored 0 means unset: the decimal digits of devCid and devPid are concatenated and parsed,
     * e.g. cid 12 and pid 3 give "123" and so 123. The derived value is not written back to the
     * field.
     */
    public int getDeviceId() {
        if (deviceId == 0) {
            return Integer.parseInt("" + devCid + devPid);
        }
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDailId() {
        return dailId;
    }

    public void setDailId(int dailId) {
        this.dailId = dailId;
    }

    public String getDialUrl() {
        return dialUrl;
    }

    public void setDialUrl(String dialUrl) {
        this.dialUrl = dialUrl;
    }

    public int getMic() {
        return mic;
    }

    public void setMic(int mic) {
        this.mic = mic;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getBtMic() {
        return btMic;
    }

    public void setBtMic(int btMic) {
        this.btMic = btMic;
    }

    public int getBtMin() {
        return btMin;
    }

    public void setBtMin(int btMin) {
        this.btMin = btMin;
    }

    public int getBatty() {
        return batty;
    }

    public void setBatty(int batty) {
        this.batty = batty;
    }

    public int getBondState() {
        return bondState;
    }

    public void setBondState(int bondState) {
        this.bondState = bondState;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getHardware() {
        return hardware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public int getHwMic() {
        return hwMic;
    }

    public void setHwMic(int hwMic) {
        this.hwMic = hwMic;
    }

    public int getHwMin() {
        return hwMin;
    }

    public void setHwMin(int hwMin) {
        this.hwMin = hwMin;
    }

    public byte[] getAdver() {
        return adver;
    }

    public void setAdver(byte[] adver) {
        this.adver = adver;
    }

    public byte[] getReadData() {
        return readData;
    }

    public void setReadData(byte[] readData) {
        this.readData = readData;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getVersion() {
        return version;
    }

    public String getBtVersion() {
        return btVersion;
    }

    public void setBtVersion(String btVersion) {
        this.btVersion = btVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or reordering a field in
     * one place without the other shifts every later read. isBind travels as a byte where any
     * non-zero value means true.
     */
    protected WearDevice(Parcel in) {
        name = in.readString();
        address = in.readString();
        btAddress = in.readString();
        devCid = in.readInt();
        devPid = in.readInt();
        deviceId = in.readInt();
        dailId = in.readInt();
        dialUrl = in.readString();
        mic = in.readInt();
        mid = in.readInt();
        min = in.readInt();
        batty = in.readInt();
        bondState = in.readInt();
        isBind = in.readByte() != 0;
        hardware = in.readString();
        hwMic = in.readInt();
        hwMin = in.readInt();
        btMic = in.readInt();
        btMin = in.readInt();
        btVersion = in.readString();
        adver = in.createByteArray();
        readData = in.createByteArray();
        rssi = in.readInt();
        version = in.readString();
    }

    /**
     * Required by Parcelable so Android can rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<WearDevice> CREATOR = new Creator<WearDevice>() {
        @Override
        public WearDevice createFromParcel(Parcel in) {
            return new WearDevice(in);
        }

        @Override
        public WearDevice[] newArray(int size) {
            return new WearDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(btAddress);
        dest.writeInt(devCid);
        dest.writeInt(devPid);
        dest.writeInt(deviceId);
        dest.writeInt(dailId);
        dest.writeString(dialUrl);
        dest.writeInt(mic);
        dest.writeInt(mid);
        dest.writeInt(min);
        dest.writeInt(batty);
        dest.writeInt(bondState);
        // Written as 1 or 0 because the Parcel constructor reads it back with readByte.
        dest.writeByte((byte) (isBind ? 1 : 0));
        dest.writeString(hardware);
        dest.writeInt(hwMic);
        dest.writeInt(hwMin);
        dest.writeInt(btMic);
        dest.writeInt(btMin);
        dest.writeString(btVersion);
        dest.writeByteArray(adver);
        dest.writeByteArray(readData);
        dest.writeInt(rssi);
        dest.writeString(version);
    }

    /**
     * Fills the given device in place and returns that same instance. Layout: battery at 0, dailId
     * at 1–2, version at 3–5, classic address at 6–11, cid at 14, pid at 15, then hardware version
     * at 16–17 and classic Bluetooth version at 18–19 when present. Any exception is printed and
     * swallowed, leaving whichever setters already ran applied.
     */
    public static WearDevice formatDevice(WearDevice wearDevice, byte[] adver) {
        try {
            byte[] battys = null;
            byte[] dailIds = null;
            byte[] versions = null;
            byte[] btAddressBytes = null;
            byte[] devCids = null;
            byte[] devPids = null;
            byte[] hardwareVersion = null;
            byte[] btMics = null;
            byte[] btMins = null;
            // A null array or one shorter than 16 bytes (up to cid and pid) leaves the device
            // untouched.
            if (adver != null && adver.length >= 16) {
                battys = DataUtil.readByteArry(adver, 0, 1);
                dailIds = DataUtil.readByteArry(adver, 1, 2);
                versions = DataUtil.readByteArry(adver, 3, 3);
                btAddressBytes = DataUtil.readByteArry(adver, 6, 6);
                DataUtil.readByteArry(adver, 12, 1);
                DataUtil.readByteArry(adver, 13, 1);
                devCids = DataUtil.readByteArry(adver, 14, 1);
                devPids = DataUtil.readByteArry(adver, 15, 1);
                // Defaults so data of 16 or 17 bytes still yields hardware "0.0"; btMics and
                // btMins likewise give btVersion "0.0" below 20 bytes.
                hardwareVersion = new byte[]{0,0};
                if (  adver.length >= 18) {
                    hardwareVersion = DataUtil.readByteArry(adver, 16, 2);
                }
                btMics = new byte[]{0};
                btMins = new byte[]{0};
                if (  adver.length >= 20) {
                    btMics = DataUtil.readByteArry(adver, 18, 1);
                    btMins = DataUtil.readByteArry(adver, 19, 1);
                }
                byte[] hwMic = new byte[]{hardwareVersion[0]};
                byte[] hwMin = new byte[]{hardwareVersion[1]};

                int battyInt = DataUtil.bytesIntLittle(battys, 1);
                int dailIDInt = DataUtil.bytesIntLittle(dailIds, 2);
                int devCid = DataUtil.bytesIntLittle(devCids, 1);
                int devPid = DataUtil.bytesIntLittle(devPids, 1);

                int[] versionInt = new int[versions.length];
                for (int i = 0; i < versions.length; i++) {
                    // Masking turns signed bytes into 0–255, e.g. byte -1 becomes 255, so a
                    // version reads 1.2.255 rather than 1.2.-1.
                    versionInt[i] = (versions[i] & 0xff);
                }

                // The six address bytes become hex, are split with colons by
                // VersionUtil.formatMac, and only then have their first byte altered by
                // getSPPAddressV5.
                String sppAddress = DataUtil.byteToHex(btAddressBytes);

                sppAddress = VersionUtil.formatMac(sppAddress,":");

                wearDevice.setBatty(battyInt);
                wearDevice.setDailId(dailIDInt);
                wearDevice.setMic(versionInt[0]);
                wearDevice.setMid(versionInt[1]);
                wearDevice.setMin(versionInt[2]);
                sppAddress = getSPPAddressV5(sppAddress);
                wearDevice.setBtAddress(sppAddress);
                wearDevice.setDevCid(devCid);
                wearDevice.setDevPid(devPid);
                // Same concatenation as getDeviceId, stored so the fallback is not needed later;
                // e.g. cid 5 and pid 10 give 510.
                wearDevice.setDeviceId(Integer.parseInt("" + devCid + devPid));

                int hwMicInt = DataUtil.bytesIntLittle(hwMic, 1);
                int hwMinInt = DataUtil.bytesIntLittle(hwMin, 1);
                wearDevice.setHwMic(hwMicInt);
                wearDevice.setHwMin(hwMinInt);

                int btMicInt = DataUtil.bytesIntLittle(btMics, 1);
                int btMinInt = DataUtil.bytesIntLittle(btMins, 1);
                wearDevice.setBtMic(btMicInt);
                wearDevice.setBtMin(btMinInt);

                wearDevice.setVersion(versionInt[0] + "." + versionInt[1] + "." + versionInt[2]);
                wearDevice.setHardware(hwMicInt + "." + hwMinInt);
                wearDevice.setBtVersion(btMicInt + "." + btMinInt);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return wearDevice;
    }
    /**
     * Rewrites only the first two hex characters: they are parsed as a byte, ORed with 192 (0xC0)
     * and re-encoded, the rest of the string is appended unchanged and the result upper-cased. For
     * example a first byte 0x12 becomes 0xD2 and 0x3F becomes 0xFF. Null or empty input returns an
     * empty string.
     */
    public static String getSPPAddressV5(String macAddress) {
        String spp = "";
        if(macAddress == null || "".equals(macAddress)){
            return spp;
        }
        byte[] bytes = DataUtil.hexToByte(macAddress.substring(0, 2));
        int byteInt = DataUtil.bytesIntLittle(bytes,1 );
        // The classic address has the top two bits of its first byte set, as in
        // SPPUtils.getSPPAddressMac.
        int byteIntBig = byteInt | 192;
        byte[] byteBig = DataUtil.intToByteLittle(byteIntBig,1 );
        String firstByteHex =  DataUtil.byteToHex(byteBig);
        spp = firstByteHex +  macAddress.substring(2);
        if (!TextUtils.isEmpty(spp)){
            spp = spp.toUpperCase();
        }
        return spp;
    }

    @Override
    public String toString() {
        // Prints the raw deviceId field, so an unset id appears as 0 rather than the value
        // getDeviceId would derive.
        return "WearDevice{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", btAddress='" + btAddress + '\'' +
                ", devCid=" + devCid +
                ", devPid=" + devPid +
                ", deviceId=" + deviceId +
                ", dailId=" + dailId +
                ", dialUrl='" + dialUrl + '\'' +
                ", mic=" + mic +
                ", mid=" + mid +
                ", min=" + min +
                ", batty=" + batty +
                ", bondState=" + bondState +
                ", isBind=" + isBind +
                ", hardware='" + hardware + '\'' +
                ", hwMic=" + hwMic +
                ", hwMin=" + hwMin +
                ", btMic=" + btMic +
                ", btMin=" + btMin +
                ", btVersion='" + btVersion + '\'' +
                ", adver=" + Arrays.toString(adver) +
                ", readData=" + Arrays.toString(readData) +
                ", rssi=" + rssi +
                ", version='" + version + '\'' +
                '}';
    }
}
