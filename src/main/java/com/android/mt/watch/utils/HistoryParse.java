/*
 * Turns a history packet from the watch into a list of ValueItem records, choosing the record
 * layout from the packet's command id. parse sends E314–E316 to 1-byte values, E318 to 2-byte
 * values, and E317, E320 and E321 to 4-byte values, each preceded by a 4-byte time; E319 holds
 * bare 4-byte numbers. Any other id produces an empty list.
 */
package com.android.mt.watch.utils;

import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.model.ValueItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryParse {

    private static boolean is4A1(MTLePacket packet) {
        boolean cmdE314 = DataUtil.compareByteArry(packet.getId(), MTCMD.CMD_E314.getBytes());
        boolean cmdE315 = DataUtil.compareByteArry(packet.getId(), MTCMD.CMD_E315.getBytes());
        boolean cmdE316 = DataUtil.compareByteArry(packet.getId(), MTCMD.CMD_E316.getBytes());
        return cmdE314 || cmdE315 || cmdE316;
    }

    private static boolean is4A2(MTLePacket packet) {
        return DataUtil.compareByteArry(packet.getId(), MTCMD.CMD_E318.getBytes());
    }

    private static boolean is4A4(MTLePacket packet) {
        boolean cmdE317 = DataUtil.compareByteArry(packet.getId(), MTCMD.CMD_E317.getBytes());
        boolean cmdE319 = DataUtil.compareByteArry(packet.getId(), MTCMD.CMD_E319.getBytes());
        boolean cmdE320 = DataUtil.compareByteArry(packet.getId(), MTCMD.CMD_E320.getBytes());
        boolean cmdE321 = DataUtil.compareByteArry(packet.getId(), MTCMD.CMD_E321.getBytes());
        return cmdE317 || cmdE319 || cmdE320 || cmdE321;
    }

    /**
     * Only E320 and E321 values are read as IEEE 754 floats; the other 4-byte ids stay integers.
     */
    private static boolean isFloatValue(byte[] cmd) {
        boolean cmdE320 = PacketUtil.isCMD(MTCMD.CMD_E320, cmd);
        boolean cmdE321 = PacketUtil.isCMD(MTCMD.CMD_E321, cmd);
        return cmdE320 || cmdE321;
    }

    public static List<ValueItem> parse(MTLePacket mtLePacket) {
        List<ValueItem> valueItems = new ArrayList<>();
        // The 4-byte group is checked first, and E319 is split off inside it because its records
        // carry no separate timestamp.
        if (is4A4(mtLePacket)) {
            if (PacketUtil.isCMD(MTCMD.CMD_E319, mtLePacket.getId())) {
                valueItems.addAll(paseStanDatas(mtLePacket.getDatas()));
            } else {
                valueItems.addAll(pase4And4(mtLePacket.getId(), mtLePacket.getDatas()));
            }
        } else if (is4A2(mtLePacket)) {
            valueItems.addAll(pase4And2(mtLePacket.getId(), mtLePacket.getDatas()));
        } else if (is4A1(mtLePacket)) {
            valueItems.addAll(pase4And1(mtLePacket.getId(), mtLePacket.getDatas()));
        }
        return valueItems;
    }

    public static List<ValueItem> pase4And1(byte[] cmd, byte[] datas) {
        return paseDatas(cmd, datas, 1);
    }

    public static List<ValueItem> pase4And2(byte[] cmd, byte[] datas) {
        return paseDatas(cmd, datas, 2);
    }

    public static List<ValueItem> pase4And4(byte[] cmd, byte[] datas) {
        return paseDatas(cmd, datas, 4);
    }

    /**
     * Each record is 4 + valueLen bytes: a little-endian time in the first four bytes and the
     * value in the rest, and trailing bytes that do not fill a record are dropped. With valueLen
     * 2, the payload {10,0,0,0, 5,1} gives time 10 and value 0x0105 = 261, both passed to
     * ValueItem as decimal strings, value first.
     */
    public static List<ValueItem> paseDatas(byte[] cmd, byte[] datas, int valueLen) {
        List<ValueItem> valueItems = new ArrayList<>();
        int itemLen = 4 + valueLen;
        int itemSize = datas.length / itemLen;
        for (int i = 0; i < itemSize; i++) {
            byte[] one = DataUtil.readByteArry(datas, i * itemLen, itemLen);
            byte[] timeBuf = DataUtil.readByteArry(one, 0, 4);
            byte[] valueBuf = DataUtil.readByteArry(one, 4, one.length - 4);
            // The time is read as an int before being widened, so a time with the top bit set
            // becomes negative.
            long time = DataUtil.bytesIntLittle(timeBuf, 4);
            if (isFloatValue(cmd)) {
                float value = DataUtil.bytesToFloat(valueBuf, valueLen);
                valueItems.add(new ValueItem(String.valueOf(value), String.valueOf(time)));
            } else {
                int value = DataUtil.bytesIntLittle(valueBuf, valueLen);
                valueItems.add(new ValueItem(String.valueOf(value), String.valueOf(time)));
            }
        }
        return valueItems;
    }

    /**
     * Reads the payload as consecutive 4-byte little-endian numbers and passes each one as both
     * arguments of ValueItem; fewer than four leftover bytes are ignored.
     */
    public static List<ValueItem> paseStanDatas(byte[] datas) {
        List<ValueItem> valueItems = new ArrayList<>();
        int valueLen = 4;
        int itemLen = 4;
        int itemSize = datas.length / itemLen;
        for (int i = 0; i < itemSize; i++) {
            byte[] one = DataUtil.readByteArry(datas, i * itemLen, itemLen);
            long value = DataUtil.bytesIntLittle(one, valueLen);
            valueItems.add(new ValueItem(String.valueOf(value), String.valueOf(value)));
        }
        return valueItems;
    }
}
