/*
 * Parses the manufacturer-specific record (AD type 0xFF) of a raw BLE scan record and turns it
 * into a WearDevice when it carries the expected header. parseScanRecord slices the record's data
 * at fixed offsets: header at 0–1, bond state at 2, cid at 9, did at 10 and three version bytes at
 * 11–13. Each piece is read only if the data is long enough; otherwise its field keeps the
 * default. formatDevice then rejects devices whose header does not match AUTH_HEAD and copies the
 * rest into a new WearDevice.
 */
package com.alvivik.wear.scanner;

import android.util.Log;

import com.android.mt.watch.utils.DataUtil;
import com.bluetooth.scanner.avd.AdRecord;
import com.bluetooth.scanner.avd.AdRecordUtil;
import com.alvivik.wear.model.WearDevice;

public class ScanDeviceUtil {

    /**
     * The first two manufacturer bytes must equal this header for a device to count as an
     * authenticated device.
     */
    private static final byte[] AUTH_HEAD = {74, 72};

    private int bondState; // 绑定状态

    private byte[] auth;

    private boolean isAuthDevice; //  是否为认证设备

    private String version; // 版本 1.1.3

    /**
     * Filled by formatVersion from the three version bytes; version holds the same numbers joined
     * with dots.
     */
    private int mic, mid, min;

    private int cid; //设备类型厂公司cid
    private int did;// 设备类型pid

    private String mac;// 蓝牙mac地址

    private byte[] datas;

    public byte[] getAuth() {
        return auth;
    }

    public void setAuth(byte[] auth) {
        this.auth = auth;
    }

    public boolean isAuthDevice() {
        return isAuthDevice;
    }

    public void setAuthDevice(boolean authDevice) {
        isAuthDevice = authDevice;
    }

    public int getBondState() {
        return bondState;
    }

    public void setBondState(int bondState) {
        this.bondState = bondState;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }


    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public byte[] getDatas() {
        return datas;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }
    public void formatVersion(int versions, int mid, int min) {
        this.mic = versions;
        this.mid = mid;
        this.min = min;
    }

    /**
     * Needs at least 11 bytes so offsets 9 and 10 both exist; otherwise returns null, leaving cid
     * and did at 0.
     */
    public static int[] getCDevIds(byte[] datas) {
        int[] ids = null;
        if (datas != null && datas.length >= 11) {
            byte[] cidDidsByte = DataUtil.readByteArry(datas, 9, 2);
            if (cidDidsByte != null && cidDidsByte.length >= 2) {
                ids = new int[2];
                byte[] cidByte = DataUtil.readByteArry(cidDidsByte, 0, 1);
                byte[] didByte = DataUtil.readByteArry(cidDidsByte, 1, 1);

                ids[0] = DataUtil.bytesIntLittle(cidByte);
                ids[1]= DataUtil.bytesIntLittle(didByte);
            }
        }

        return ids;
    }

    /**
     * Needs 14 bytes to reach offset 13; shorter data returns null, so version stays null and mic,
     * mid and min stay 0. E.g. bytes 1, 4, 2 at offsets 11–13 give {1, 4, 2}.
     */
    public static int[] getVersionCodes(byte[] datas) {
        int[] code = null;
        if (datas != null && datas.length >= 14) {
            byte[] versionbyte = DataUtil.readByteArry(datas, 11, 3);
            if (versionbyte != null && versionbyte.length >= 3) {
                code = new int[3];

                byte[] versionii = DataUtil.readByteArry(versionbyte, 0, 1);
                byte[] versionmm = DataUtil.readByteArry(versionbyte, 1, 1);
                byte[] versionff = DataUtil.readByteArry(versionbyte, 2, 1);

                code[0] = DataUtil.bytesIntLittle(versionii);
                code[1] = DataUtil.bytesIntLittle(versionmm);
                code[2] = DataUtil.bytesIntLittle(versionff);
            }
        }
        return code;
    }

    public static byte[] getAuthHeadByte(byte[] authData) {
        if (authData != null && authData.length >= 2) {
            return DataUtil.readByteArry(authData, 0, 2);
        }
        return null;
    }


    /**
     * 获取设备绑定状态
     */
    private static byte[] getBondState(byte[] authData) {
        if (authData != null && authData.length >= 3) {
            return DataUtil.readByteArry(authData, 2, 1);
        }
        return null;
    }


    /**
     * Always returns an object. When no 0xFF record exists or its data is under two bytes,
     * isAuthDevice is false and nothing else is read. A mismatching header still lets bond state,
     * version and ids be parsed, so callers must check isAuthDevice.
     */
    public static ScanDeviceUtil parseScanRecord(byte[] bytes) {
        AdRecord record = AdRecordUtil.parseScanRecordAsMap(bytes).get(0xFF);
        ScanDeviceUtil sdu = new ScanDeviceUtil();
        if (record == null) {
            sdu.setAuthDevice(false);
            return sdu;
        }
        byte[] datas = record.getData();
        sdu.setDatas(datas);
        // 鉴别设备
        byte[] authHead = getAuthHeadByte(datas);
        if (authHead == null) {
            sdu.setAuthDevice(false);
            return sdu;
        }
        sdu.setAuthDevice(DataUtil.compareByteArry(AUTH_HEAD, authHead));
        sdu.setAuth(authHead);

        // 绑定状态
        byte[] bondStates = getBondState(datas);
        if (bondStates != null && bondStates.length > 0) {
            int bondState = DataUtil.bytesIntLittle(bondStates,1);
            Log.d("绑定状态=: ", "=" + bondState);
            sdu.setBondState(bondState);
        }

        // 版本
        int[] versions = getVersionCodes(datas);
        if (versions != null && versions.length >= 3) {
            sdu.formatVersion(versions[0], versions[1], versions[2]);
            sdu.setVersion(versions[0] + "." + versions[1] + "." + versions[2]);
        }

        // cid\pid
        int[] cDevIds = getCDevIds(datas);
        if (cDevIds != null && cDevIds.length >= 2) {
            sdu.setCid(cDevIds[0]);
            sdu.setDid(cDevIds[1]);
        }
        return sdu;
    }

    /**
     * Returns null for any record that fails the header check; name, address and RSSI are not set
     * here and are left to the caller.
     */
    public static WearDevice formatDevice(byte[] data) {
        ScanDeviceUtil sdu = parseScanRecord(data);
        if (!sdu.isAuthDevice()) {
            return null;
        }
        WearDevice device = new WearDevice();
        device.setVersion(sdu.getVersion());
        int devCid = sdu.getCid();
        int devPid = sdu.getDid();
        device.setDevCid(devCid);
        device.setDevPid(devPid);
        // Decimal concatenation, e.g. cid 3 and did 15 give 315; if the ids were never parsed,
        // both are 0 and "00" parses to 0.
        device.setDeviceId(Integer.parseInt("" + devCid +devPid));
        int bindStaa = sdu.getBondState();
        // Only bond state 1 counts as bound; the raw value is kept in bondState as well.
        device.setBind(bindStaa == 1);  // 绑定
        device.setBondState(bindStaa);
        device.setMic(sdu.getMic());
        device.setMid(sdu.getMid());
        device.setMin(sdu.getMin());
        return device;
    }

}
