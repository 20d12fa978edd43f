/*
 * Builds the payloads exchanged with the watch. creatTimeJson turns the phone's current local time
 * into a Gson-serialised MTTime. formatDeviceInf decodes a fixed-layout device-information byte
 * packet into an MTDeviceInf. Both are stateless static helpers.
 */
package com.android.mt.watch.api;

import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTTime;
import com.android.mt.watch.utils.DataUtil;
import com.android.mt.watch.utils.TimeUtil;
import com.android.mt.watch.utils.VersionUtil;

import com.google.gson.Gson;

/**
 * 数据转换工厂
 */
public class DataFactory {

    /**
     * 把当前时间格式化成json字符串,用于发送时间给手表
     */
    public static String creatTimeJson() {
        // The same unixtime feeds both the weekday and the stored time field, so those two agree,
        // while the year-to-second fields come from a separate local clock read.
        long unixtime = TimeUtil.getCurrentUnixtime();
        /**获取星期几**/
        int week = TimeUtil.getUnixToWeek(unixtime);
        /**获取当前系统年月日时分秒**/
        String ymd = TimeUtil.getLocalYmd("yyyy-MM-dd HH:mm:ss");
        // The pattern has exactly one space, so a well-formed result splits into a date part and a
        // time part; any other count leaves both arrays null and the MTTime is serialised with
        // whatever defaults it has.
        String arryYmd[] = ymd.split("\\ ");
        String[] validTime = null;
        String[] validTimeMS = null;
        if (arryYmd.length == 2) {
            /**截取年月日**/
            String validDate[] = arryYmd[0].split("\\-");
            /**截取时分秒**/
            validTimeMS = arryYmd[1].split("\\:");
            validTime = validDate;
        }
        MTTime time = new MTTime();
        if (validTime != null && validTimeMS != null) {
            // The year is stored as its distance from 2000, so a 20xx year keeps only its last two
            // digits.
            int yearTmp = Math.abs(Integer.parseInt(validTime[0]) - 2000);
            int monthTmp = Integer.parseInt(validTime[1]);
            int dayTmp = Integer.parseInt(validTime[2]);
            int hourTmp = Integer.parseInt(validTimeMS[0]);
            int minTmp = Integer.parseInt(validTimeMS[1]);
            int secTmp = Integer.parseInt(validTimeMS[2]);
            time.setYear(yearTmp);
            time.setMonth(monthTmp);
            time.setDay(dayTmp);
            time.setHour(hourTmp);
            time.setMinute(minTmp);
            time.setSecond(secTmp);
            time.setTime(unixtime);
            time.setWeek(week);
        }
        Gson $json = new Gson();
        return $json.toJson(time);
    }

    /**
     * 解析设备信息
     */
    public static MTDeviceInf formatDeviceInf(byte[] packet) {
        try {
            MTDeviceInf deviceInf = new MTDeviceInf();
            // Layout: byte 0 is battery, bytes 1-2 dial id, bytes 3-5 major, mid and minor
            // version, bytes 6-11 the MAC. A null or shorter packet yields an empty MTDeviceInf,
            // not null.
            if (packet != null && packet.length >= 12) {
                byte[] battery = DataUtil.readByteArry(packet, 0, 1);
                byte[] dailId = DataUtil.readByteArry(packet, 1, 2);
                byte[] versionId = DataUtil.readByteArry(packet, 3, 3);
                byte[] mac = DataUtil.readByteArry(packet, 6, 6);
                int bat = DataUtil.bytesIntLittle(battery, 1);
                int dail = DataUtil.bytesIntLittle(dailId, 2);
                int[] versions = new int[versionId.length];
                for (int i = 0; i < versionId.length; i++) {
                    // Masking with 0xff reads each version byte as unsigned, so a raw byte of -1
                    // becomes 255.
                    versions[i] = versionId[i] & 0xff;
                }
                String deviceInfos = DataUtil.byteToHex(mac);
                String macAddress = VersionUtil.formatMac(deviceInfos, ":");
                deviceInf.setBatty(bat);
                deviceInf.setDailId(dail);
                deviceInf.setMajor(versions[0]);
                deviceInf.setMid(versions[1]);
                deviceInf.setMinor(versions[2]);
                deviceInf.setMacAddress(macAddress.toUpperCase());
            }
            return deviceInf;
        } catch (Exception e) {
            // Any parsing failure is logged and reported as null, which WatchBonder.onReader
            // treats as no device info.
            e.printStackTrace();
            return null;
        }
    }
}
