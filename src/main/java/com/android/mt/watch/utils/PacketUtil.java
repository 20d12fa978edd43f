/*
 * Matches an MTLePacket's command id against expected commands and reads a status from its
 * payload. isCMDSuccess accepts a packet only when its direction equals CMD_H_DIR, its id equals
 * the command, its first payload byte equals CMD_SUCCESS, and its length field, read as a
 * little-endian int, is below 2.
 */
package com.android.mt.watch.utils;

import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.model.MTLePacket;

public class PacketUtil {
    public static int getPacketCode(MTLePacket packet) {
        byte[] datas = packet.getDatas();
        return getPacketState(datas);
    }

    /**
     * The status is the first payload byte as an unsigned value from 0 to 255; an empty payload
     * gives 0.
     */
    public static int getPacketState(byte[] datas) {
        return DataUtil.bytesIntLittle(datas, 1);
    }

    public static boolean isCMD(MTCMD cmd, MTLePacket packet) {
        return isCMD(cmd.getBytes(), packet);
    }

    public static boolean isCMDSuccess(byte[] cmd, MTLePacket packet) {
        // A null packet or an empty payload fails before any payload byte is indexed.
        boolean result = packet != null && packet.getDatas().length != 0;
        if (result) {
            byte[] cmd_h_dir = MTCMD.CMD_H_DIR.getBytes();
            byte[] cmd_success = MTCMD.CMD_SUCCESS.getBytes();
            byte[] b1 = new byte[]{packet.getDatas()[0]};
            byte[] b2 = packet.getLength();
            int code = DataUtil.bytesIntLittle(b2, 4);
            if (DataUtil.compareByteArry(packet.getDir(), cmd_h_dir) &&
                    DataUtil.compareByteArry(cmd, packet.getId()) && DataUtil.compareByteArry(cmd_success, b1) && code < 2) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCMD(int cmd, byte[] packet) {
        // The int command becomes two little-endian bytes, so 0x0203 matches the id {0x03, 0x02}.
        if (DataUtil.compareByteArry(DataUtil.intToByteLittle(cmd, 2), packet)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCMD(MTCMD cmd, byte[] packet) {
        if (DataUtil.compareByteArry(cmd.getBytes(), packet)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCMD(byte[] cmd, MTLePacket packet) {
        return cmd != null && packet != null && DataUtil.compareByteArry(cmd, packet.getId());
    }

    public static boolean isCMDSuccess(MTCMD cmd, MTLePacket packet) {
        return isCMDSuccess(cmd.getBytes(), packet);
    }
}
