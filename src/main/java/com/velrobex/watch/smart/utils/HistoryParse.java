/*
 * Decodes history packets from a wearable into lists of ValueItem, and decodes GPS track bytes
 * into PLatLng points. parse picks a value width from the packet id: is4A4 ids get 4-byte values
 * (CMD.DATA_STANDS gets bare timestamps instead), is4A2 ids get 2-byte values and is4A1 ids get
 * 1-byte values. paseDatas then splits the payload into records, each a 4-byte timestamp followed
 * by the value. isFloatValue decides whether that value is read as a float or an integer, and each
 * ValueItem keeps both value and timestamp as strings. formatGpsNew is separate from the packet
 * path and reads fixed 12-byte records.
 */
package com.velrobex.watch.smart.utils;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.map.model.PLatLng;
import com.android.mt.watch.model.ValueItem;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.model.WearPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 历史数据解析类
 */
public class HistoryParse {

    /**
     * 判断是否是4A1的数据
     *
     * @param packet 传入的历史数据
     * @return true代表是
     */
    private static boolean is4A1(WearPacket packet) {

        // The packet id is compared with the bytes of each CMD constant, and a match on any of the
        // three selects 1-byte value parsing in parse.
        boolean isHeart = DataUtil.compareByteArry(packet.getId(), CMD.DATA_HEART.getBytes());
        boolean isBlood = DataUtil.compareByteArry(packet.getId(), CMD.DATA_BLOOD.getBytes());
        boolean isPressure = DataUtil.compareByteArry(packet.getId(), CMD.DATA_PRESSURE.getBytes());

        return isHeart || isBlood || isPressure;
    }

    /**
     * 判断是不是4a2历史数据
     *
     * @param packet 传入的历史数据
     * @return true代表是
     */
    private static boolean is4A2(WearPacket packet) {
        boolean isBurTime = DataUtil.compareByteArry(packet.getId(), CMD.DATA_BURTIME.getBytes());
        return isBurTime;
    }

    /**
     * Groups the ids whose records carry a 4-byte value. parse tests this group first, so an id
     * matched here is never tested against is4A2 or is4A1.
     */
    private static boolean is4A4(WearPacket packet) {
        boolean isSteps = DataUtil.compareByteArry(packet.getId(), CMD.DATA_STEPS.getBytes());
        boolean isStands = DataUtil.compareByteArry(packet.getId(), CMD.DATA_STANDS.getBytes());
        boolean isCalorie = DataUtil.compareByteArry(packet.getId(), CMD.DATA_CALORIE.getBytes());
        boolean isDistance = DataUtil.compareByteArry(packet.getId(), CMD.DATA_DISTANCE.getBytes());
        return isSteps || isStands || isCalorie || isDistance;
    }

    public static List<ValueItem> parse(WearPacket packet) {
        List<ValueItem> list = new ArrayList<>();
        // An id that matches none of the three groups falls through every branch and yields an
        // empty list rather than an error.
        if (is4A4(packet)) {//历史数据是四个字节的
            // CMD.DATA_STANDS is also matched by is4A4, so it has to be split off here before
            // pase4And4, because its records carry no value bytes.
            if (Arrays.equals(CMD.DATA_STANDS.getBytes(), packet.getId())) {
                //静坐的解析方式不一样
                list.addAll(paseStanDatas(packet.getDatas()));
            } else {
                list.addAll(pase4And4(packet.getId(), packet.getDatas()));
            }
        } else if (is4A2(packet)) {//历史数据是两个字节的
            list.addAll(pase4And2(packet.getId(), packet.getDatas()));
        } else if (is4A1(packet)) {//历史数据是一个字节的
            list.addAll(pase4And1(packet.getId(), packet.getDatas()));
        }
        return list;
    }

    public static List<ValueItem> pase4And1(byte[] id, byte[] datas) {
        return paseDatas(id, datas, 1);
    }

    public static List<ValueItem> pase4And2(byte[] id, byte[] datas) {
        return paseDatas(id, datas, 2);
    }

    public static List<ValueItem> pase4And4(byte[] id, byte[] datas) {
        return paseDatas(id, datas, 4);
    }

    public static List<ValueItem> paseDatas(byte[] id, byte[] datas, int size) {
        List<ValueItem> list = new ArrayList<>();
        //有的历史数据是一个字节的，两个字节的，有的4个字节的，由size指定
        int itemLen = size + 4;//加4个长度是因为带时间戳
        // Integer division drops a trailing partial record: 13 bytes with size 1 gives itemLen 5
        // and count 2, and the last 3 bytes are ignored.
        int count = datas.length / itemLen;
        for (int i = 0; i < count; i++) {
            byte[] temp = DataUtil.readByteArry(datas, itemLen * i, itemLen);
            byte[] time = DataUtil.readByteArry(temp, 0, 4);
            byte[] value = DataUtil.readByteArry(temp, 4, temp.length - 4);
            long timestamp = DataUtil.bytesIntLittle(time, 4);
            ValueItem item = null;
            // When reached through parse, the two ids that isFloatValue accepts both belong to the
            // is4A4 group, so a float is only ever read from a 4-byte value.
            if (isFloatValue(id)) {//浮点数值
                float val = DataUtil.bytesToFloat(value, size);
                item = new ValueItem(String.valueOf(val), String.valueOf(timestamp));
            } else {
                int val = DataUtil.bytesIntLittle(value, size);
                item = new ValueItem(String.valueOf(val), String.valueOf(timestamp));
            }
            list.add(item);
        }
        return list;
    }

    /**
     * 解析静坐历史数据，静坐不需要数值，只要时间戳即可
     */
    public static List<ValueItem> paseStanDatas(byte[] datas) {
        List<ValueItem> list = new ArrayList<>();
        int itemLen = 4;//每条只有4字节时间戳
        int count = datas.length / itemLen;
        for (int i = 0; i < count; i++) {
            byte[] temp = DataUtil.readByteArry(datas, itemLen * i, itemLen);
            long timestamp = DataUtil.bytesIntLittle(temp, 4);
            // Sitting records have no value bytes, so every item gets the constant value "1"
            // together with its timestamp.
            list.add(new ValueItem("1", String.valueOf(timestamp)));
        }
        return list;
    }

    /**
     * 距离和卡路里按浮点数解析
     */
    private static boolean isFloatValue(byte[] id) {
        boolean isDistance = Arrays.equals(CMD.DATA_DISTANCE.getBytes(), id);
        boolean isCalorie = Arrays.equals(CMD.DATA_CALORIE.getBytes(), id);
        return isDistance || isCalorie;
    }

    public static List<PLatLng> formatGpsNew(byte[] data) {
        List<PLatLng> pLatLngs = new ArrayList<>();
        // Each point takes 12 bytes: a 4-byte timestamp, then latitude and longitude as 4-byte
        // integers. Any leftover bytes under 12 are dropped.
        int count = data.length / 12;
        for (int i = 0; i < count; i++) {
            byte[] unit = DataUtil.readByteArry(data, i * 12, 12);
            if (unit.length >= 12) {
                byte[] b1 = DataUtil.readByteArry(unit, 0, 4);
                byte[] b2 = DataUtil.readByteArry(unit, 4, 4);
                byte[] b3 = DataUtil.readByteArry(unit, 8, 4);
                long timestamp = DataUtil.bytesIntLittle(b1, 4);
                double latitude = DataUtil.bytesIntLittle(b2, 4);
                double longitude = DataUtil.bytesIntLittle(b3, 4);
                // Coordinates are stored multiplied by 10^7, so a raw latitude of 315000000
                // becomes 31.5.
                double scale = Math.pow(10, 7);
                PLatLng pLatLng = new PLatLng(latitude / scale, longitude / scale, timestamp);
                pLatLngs.add(pLatLng);
            }
        }
        return pLatLngs;
    }
}
