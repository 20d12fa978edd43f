package com.alvivik.wear.model;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.DataUtil;
import com.alvivik.wear.api.CMD;

import java.util.UUID;

/**
 * One frame exchanged with the watch, the same frame as MTLePacket (little-endian):
 * dir(1) id(2) number(4) totalLen(4) index(4, from 1) subLen(2) data(subLen) xor(1), the xor
 * taken over every byte before it. The app sends dir 'J'; the watch answers with 'H'.
 */
public class WearPacket extends MTLePacket {

    private static final int HEAD_SIZE = 17;

    public static WearPacket creatSingelPacket(CMD id, byte[] data) {
        return creatSingelPacket(id.getBytes(), data);
    }

    /**
     * One packet of the J direction: number and index 1, the total length is the data's.
     */
    public static WearPacket creatSingelPacket(byte[] id, byte[] data) {
        return creatPacket(CMD.CMD_J_DIR.getBytes(), id, 1, 1, data);
    }

    static WearPacket creatPacket(byte[] dir, byte[] id, int number, int index, byte[] data) {
        if (data == null) {
            data = new byte[]{};
        }
        WearPacket packet = new WearPacket();
        packet.setDir(dir);
        packet.setId(id);
        packet.setNumber(DataUtil.intToByteLittle(number, 4));
        packet.setLength(DataUtil.intToByteLittle(data.length, 4));
        packet.setIndex(DataUtil.intToByteLittle(index, 4));
        packet.setSublength(DataUtil.intToByteLittle(data.length, 2));
        packet.setDatas(data);
        byte[] valid = DataUtil.byteMergerAll(dir, id, packet.getNumber(), packet.getLength(),
                packet.getIndex(), packet.getSublength(), data);
        int sum = 0;
        for (byte b : valid) {
            sum ^= (b & 0xff);
        }
        packet.setSum(new byte[]{(byte) sum});
        packet.setTotal(DataUtil.byteMergerAll(valid, packet.getSum()));
        return packet;
    }

    /**
     * Slices a whole frame into its fields; null when it is shorter than header and xor.
     */
    public static WearPacket fromat(byte[] packet) {
        if (packet == null || packet.length < HEAD_SIZE + 1) {
            return null;
        }
        WearPacket p = new WearPacket();
        p.setDir(DataUtil.readByteArry(packet, 0, 1));
        p.setId(DataUtil.readByteArry(packet, 1, 2));
        p.setNumber(DataUtil.readByteArry(packet, 3, 4));
        p.setLength(DataUtil.readByteArry(packet, 7, 4));
        p.setIndex(DataUtil.readByteArry(packet, 11, 4));
        p.setSublength(DataUtil.readByteArry(packet, 15, 2));
        p.setDatas(DataUtil.readByteArry(packet, HEAD_SIZE, packet.length - HEAD_SIZE - 1));
        p.setSum(DataUtil.readByteArry(packet, packet.length - 1, 1));
        p.setTotal(packet);
        return p;
    }

    public static WearPacket fromat(BluetoothDevice device, String uuid, byte[] packet) {
        WearPacket p = fromat(packet);
        if (p != null) {
            p.setDevice(device);
            p.setUuid(uuid == null ? null : UUID.fromString(uuid));
        }
        return p;
    }

    /**
     * The reply state: the first data byte, unsigned; 0 when there is no data.
     */
    public int getStateCode() {
        return getDatas() == null ? 0 : DataUtil.bytesIntLittle(getDatas(), 1);
    }

    public boolean isSuccess() {
        return getStateCode() == 1;
    }
}
