/*
 * Parses sleep records received over BLE into SleepItem objects. parseSleepDatas reads a 1-byte
 * record count, then walks the length-prefixed records and hands each whole record, prefix
 * included, to parseItemSleep. parseItemSleep strips the 2-byte prefix and reads a fixed header of
 * id, type, start time, end time and total duration. It then reads as many of the four later
 * durations as the bytes allow, followed by 5-byte state nodes that become SleepState objects.
 */
package com.velrobex.watch.smart.utils;

import android.util.Log;

import com.velrobex.watch.common.util.DataUtil;
import com.bralelio.net.model.health.SleepItem;
import com.bralelio.net.model.health.SleepState;

import java.util.ArrayList;
import java.util.List;

public class SleepUtil {

    /**
     * 解析BLE返回来的睡眠数据
     */
    public static List<SleepItem> parseSleepDatas(byte[] datas) {
        if (datas == null || datas.length == 0) return new ArrayList<>();
        //睡眠记录条数
        byte[] sleepCountBytes = DataUtil.readByteArry(datas, 0, 1);
        int sleepCounts = DataUtil.bytesIntLittle(sleepCountBytes, 1);
        byte[] sleepDatas = DataUtil.readByteArry(datas, 1, datas.length - 1);
        List<SleepItem> list = new ArrayList<>();
        int index = 0;
        // The loop stops at the record count or at the end of the bytes, whichever comes first.
        for (int i = 0; i < sleepCounts; i++) {
            if (index >= sleepDatas.length) break;
            byte[] sleepLenBytes = DataUtil.readByteArry(sleepDatas, index, 2);
            //具体的睡眠数据长度
            int sleepLen = DataUtil.bytesIntLittle(sleepLenBytes, 2) + 2;
            // A record that claims more bytes than remain ends parsing, and the records already
            // parsed are still returned.
            if (sleepLen > sleepDatas.length - index) break;
            byte[] eachSleep = DataUtil.readByteArry(sleepDatas, index, sleepLen);
            SleepItem item = parseItemSleep(eachSleep);
            list.add(item);
            index += sleepLen;
        }
        return list;
    }

    /**
     * [0]睡眠数据长度  低字节
     * [1]睡眠数据长度  高字节  // 长度= value[0]+(0x100*value[1])
     * [2]index
     * [3]类型
     * [4-7]开始时间 timestamp
     * [8-11]结束时间 timestamp
     * [12-13]总睡眠时长 (小时）（分钟）
     * [14-15]深睡时长(小时）（分钟）
     * [16-17]浅睡时长(小时）（分钟）
     * [18-19]快速眼动时长(小时）（分钟）
     * [20-21]清醒时长(小时)（分）
     * 其后每5个字节一个节点：4字节时间 + 1字节类型
     */
    private static SleepItem parseItemSleep(byte[] bytes) {
        SleepItem item = new SleepItem();
        // The 14-byte minimum is the 2-byte prefix plus the 12-byte fixed header. Shorter records
        // come back as a SleepItem with no fields set.
        if (bytes == null || bytes.length < 14) return item;
        System.out.println("睡眠数据包：" + DataUtil.byteToHex(bytes));
        // Once the length prefix is dropped, every offset below is 2 less than in the layout
        // above: the id is at 0 and the total duration at 10 to 11.
        bytes = DataUtil.readByteArry(bytes, 2, bytes.length - 2);
        System.out.println("睡眠数据包长度：" + bytes.length);
        if (bytes.length < 12) return item;
        int index = 0;
        byte[] sleepIdBytes = DataUtil.readByteArry(bytes, index, 1);//睡眠id
        item.setSleepid(DataUtil.bytesIntLittle(sleepIdBytes, 1));
        index += 1;
        byte[] sleepTypeBytes = DataUtil.readByteArry(bytes, index, 1);
        item.setSleeptype(DataUtil.bytesIntLittle(sleepTypeBytes, 1));
        index += 1;
        byte[] sleepStartBytes = DataUtil.readByteArry(bytes, index, 4);//睡眠开始时间
        item.setStarttime(DataUtil.bytesIntLittle(sleepStartBytes, 4));
        index += 4;
        byte[] sleepEndBytes = DataUtil.readByteArry(bytes, index, 4);//睡眠结束时间
        item.setEndtime(DataUtil.bytesIntLittle(sleepEndBytes, 4));
        index += 4;
        byte[] sleepTimeBytes = DataUtil.readByteArry(bytes, index, 2);//总睡眠时间
        byte[] shitTime = DataUtil.readByteArry(sleepTimeBytes, 0, 1);
        byte[] fenTime = DataUtil.readByteArry(sleepTimeBytes, 1, 1);
        // Durations are kept as "hours:minutes" strings built from two single bytes, so bytes 7
        // and 30 give "7:30". Minutes are not zero-padded.
        item.setTotal(DataUtil.bytesIntLittle(shitTime, 1) + ":" + DataUtil.bytesIntLittle(fenTime, 1));
        index += 2;
        // Each later duration is read only when at least 2 bytes remain from index. Otherwise the
        // item is returned with the fields set so far.
        if (index + 2 > bytes.length) return item;
        byte[] deepTimeBytes = DataUtil.readByteArry(bytes, index, 2);//深睡时间
        byte[] deepShitTime = DataUtil.readByteArry(deepTimeBytes, 0, 1);
        byte[] deepFenTime = DataUtil.readByteArry(deepTimeBytes, 1, 1);
        item.setDeepsleep(DataUtil.bytesIntLittle(deepShitTime, 1) + ":" + DataUtil.bytesIntLittle(deepFenTime, 1));
        index += 2;
        if (index + 2 > bytes.length) return item;
        byte[] lightTimeBytes = DataUtil.readByteArry(bytes, index, 2);//浅睡时间
        byte[] lightShitTime = DataUtil.readByteArry(lightTimeBytes, 0, 1);
        byte[] lightFenTime = DataUtil.readByteArry(lightTimeBytes, 1, 1);
        item.setLightsleep(DataUtil.bytesIntLittle(lightShitTime, 1) + ":" + DataUtil.bytesIntLittle(lightFenTime, 1));
        index += 2;
        if (index + 2 > bytes.length) return item;
        byte[] remTimeBytes = DataUtil.readByteArry(bytes, index, 2);//快速眼动睡眠
        byte[] remShitTime = DataUtil.readByteArry(remTimeBytes, 0, 1);
        byte[] remFenTime = DataUtil.readByteArry(remTimeBytes, 1, 1);
        item.setRem(DataUtil.bytesIntLittle(remShitTime, 1) + ":" + DataUtil.bytesIntLittle(remFenTime, 1));
        index += 2;
        if (index + 2 > bytes.length) return item;
        byte[] soberTimeBytes = DataUtil.readByteArry(bytes, index, 2);//清醒时间
        byte[] soberShitTime = DataUtil.readByteArry(soberTimeBytes, 0, 1);
        byte[] soberFenTime = DataUtil.readByteArry(soberTimeBytes, 1, 1);
        item.setSober(DataUtil.bytesIntLittle(soberShitTime, 1) + ":" + DataUtil.bytesIntLittle(soberFenTime, 1));
        index += 2;
        //睡眠具体的节点包
        System.out.println("index==" + index + "===" + (bytes.length - index));
        // With exactly 20 bytes after the prefix, every duration is read but setList is never
        // called.
        if (index >= bytes.length) return item;
        byte[] remainDatas = DataUtil.readByteArry(bytes, index, bytes.length - index);
        // Each node is 4 bytes of time and 1 byte of type, and a trailing partial node is dropped:
        // 15 remaining bytes give 3 nodes, and so do 17.
        int jiedianCount = remainDatas.length / 5;
        List<SleepState> states = new ArrayList<>();
        for (int i = 0; i < jiedianCount; i++) {
            int start = i * 5;
            if (start < remainDatas.length) {
                byte[] temp = DataUtil.readByteArry(remainDatas, start, 5);
                byte[] time = DataUtil.readByteArry(temp, 0, 4);//节点时间
                byte[] type = DataUtil.readByteArry(temp, 4, 1);//节点类型
                long jieDianTime = DataUtil.bytesIntLittle(time, 4);
                int jieDianType = DataUtil.bytesIntLittle(type, 1);
                SleepState state = new SleepState(jieDianTime, jieDianType);
                states.add(state);
                Log.e("睡眠状态: ", "睡眠====" + temp);
            }
        }
        // The node list is set even when it is empty, which happens when 1 to 4 bytes follow the
        // durations.
        item.setList(states);
        return item;
    }
}
