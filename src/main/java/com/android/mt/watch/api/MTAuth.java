/*
 * Validates received frames: the direction byte must equal one of the two known direction
 * commands, and the final byte must equal the XOR of all bytes before it. isCompleteData combines
 * both checks with a 17-byte minimum length, and isMultiData then reads the page count stored at
 * offset 3.
 */
package com.android.mt.watch.api;

import com.android.mt.watch.utils.DataUtil;

/**
 * 数据包验证
 */
public class MTAuth {

    /**
     * 验证数据包的方向
     */
    public static boolean authDir(byte[] datas) {
        byte[] hDir = MTCMD.CMD_H_DIR.getBytes();
        byte[] jDir = MTCMD.CMD_J_DIR.getBytes();
        if (datas == null || datas.length == 0) {
            return false;
        }
        // The input must be exactly as long as the CMD_H_DIR encoding before either direction is
        // compared.
        if (datas.length != hDir.length) {
            return false;
        }
        return DataUtil.compareByteArry(hDir, datas) || DataUtil.compareByteArry(jDir, datas);
    }

    /**
     * 验证数据包的头
     */
    public static boolean authHead(byte[] packet, byte[] oriHead) {
        return DataUtil.compareByteArry(packet, oriHead);
    }

    /**
     * 验证数据包的ID
     */
    public static boolean authID(byte[] packet, byte[] oriId) {
        return DataUtil.compareByteArry(packet, oriId);
    }

    /**
     * 异或验证数据包,最后一位为校验值
     */
    public static boolean authXor(byte[] packet) {
        // For {0x01, 0x02, 0x03}, the first two bytes XOR to 0x03, which equals the last byte, so
        // the check passes.
        int result = 0;
        for (int i = 0; i < packet.length; i++) {
            if (i < packet.length - 1) {
                result = result ^ (packet[i] & 0xff);
            }
        }
        return result == (packet[packet.length - 1] & 0xff);
    }

    /**
     * 读取数据包的状态值
     */
    public static int getPacketState(byte[] index) {
        return DataUtil.bytesIntLittle(index, 1);
    }

    public static boolean isCompleteData(byte[] packet, byte[] oriDir) {
        if (packet == null || packet.length < 17) {
            return false;
        }
        // Here the direction is checked on the caller's oriDir argument, while the checksum covers
        // packet.
        boolean result = MTAuth.authDir(oriDir) && MTAuth.authXor(packet);
        return result;
    }

    //判断是否是多包
    public static boolean isMultiData(byte[] data) {
        if (isCompleteData(data) == false) {
            return false;
        }
        // Bytes 3-6 hold the page count that PacketFactory.creatMultiPacket writes, so any value
        // above 1 marks a multi-page transfer.
        int num = DataUtil.bytes4IntLittle(DataUtil.readByteArry(data, 3, 4));
        boolean result = num > 1;
        return result;
    }

    public static boolean isCompleteData(byte[] packet) {
        if (packet == null || packet.length < 17) {
            return false;
        }
        byte[] dir = DataUtil.readByteArry(packet, 0, 1);
        boolean result = MTAuth.authDir(dir) && MTAuth.authXor(packet);
        return result;
    }

}
