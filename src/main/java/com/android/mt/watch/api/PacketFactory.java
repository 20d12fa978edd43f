/*
 * Builds and parses the watch's binary frames. Each frame built here is dir (1 byte), id (2), page
 * count (4), total payload length (4), 1-based page index (4), chunk length (2), the chunk data,
 * then one XOR checksum byte over everything before it. creatMultiPacket splits a payload into
 * pages through creatPacket. The creatSingelPacket overloads send a whole payload as page 1 of 1.
 * formatPacket reads the same layout back from received bytes.
 */
package com.android.mt.watch.api;

import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据包工厂
 */
public class PacketFactory {
    /**
     * Concatenates the arrays in argument order into one new array sized to their summed lengths.
     */
    private static byte[] byteMergerAll(byte[]... values) {
        int length_byte = 0;
        for (int i = 0; i < values.length; i++) {
            length_byte += values[i].length;
        }
        byte[] all_byte = new byte[length_byte];
        int countLength = 0;
        /**按顺序依次拷贝各数组**/
        for (int i = 0; i < values.length; i++) {
            byte[] b = values[i];
            System.arraycopy(b, 0, all_byte, countLength, b.length);
            countLength += b.length;
        }
        return all_byte;
    }

    /**
     * 创建多包对象
     */
    public static List<MTLePacket> creatMultiPacket(MTCMD dir, MTCMD id, byte[] datas) {
        List<MTLePacket> packets = null;
        if (datas == null) {
            datas = new byte[]{};
        }
        int totalLength = datas.length;
        int pageSize = 482; //数据分包长度
        // Ceiling division: 1000 bytes gives 999/482+1 = 3 pages of 482, 482 and 36 bytes. An
        // empty payload gives -1/482+1 = 1 page with no data, because integer division truncates
        // toward zero.
        int page = (totalLength - 1) / pageSize + 1;
        packets = new ArrayList<MTLePacket>();
        for (int index = 0; index < page; index++) {
            int max = index * pageSize;
            // Only the last page takes the remainder; earlier pages take exactly pageSize bytes
            // starting at index*pageSize.
            byte[] dataTmp = DataUtil.readByteArry(datas, max, index == page - 1 ? (totalLength - max) : pageSize);
            byte[] dir2 = dir.getBytes();
            byte[] id2 = id.getBytes();
            // Every page carries the full payload length and page count, with a 1-based index.
            MTLePacket packetTmp = creatPacket(dir2, id2, page, totalLength, index + 1, dataTmp);
            packets.add(packetTmp);
        }
        return packets;
    }


    /**
     * 创建单个数据包的数据
     */
    public static MTLePacket creatPacket(byte[] dir, byte[] id, int number, int totalLength, int index, byte[] datas) {
        MTLePacket packet = new MTLePacket();
        packet.setDir(dir);
        packet.setId(id);
        packet.setNumber(DataUtil.intTo4ByteLittle(number));
        packet.setLength(DataUtil.intTo4ByteLittle(totalLength));
        packet.setIndex(DataUtil.intTo4ByteLittle(index));
        int sublength = 0;
        // Null or empty data leaves the packet's data unset and writes a chunk length of 0.
        if (datas != null && datas.length > 0) {
            sublength = datas.length;
            packet.setDatas(datas);
        }
        packet.setSublength(DataUtil.intToByteLittle(sublength, 2));
        byte[] validData = null;
        /**异或不包括最后一位,所以先转换**/
        if (packet.getDatas() != null) {
            validData = byteMergerAll(packet.getDir(), packet.getId(), packet.getNumber(), packet.getLength(), packet.getIndex(),
                    packet.getSublength(), packet.getDatas());
        } else {
            validData = byteMergerAll(packet.getDir(), packet.getId(), packet.getNumber(), packet.getLength(), packet.getIndex(),
                    packet.getSublength());
        }
        // The checksum is computed over the header and data before the sum byte exists, so it is
        // appended last; receivers check it with MTAuth.authXor.
        int sum = getVerification(validData);
        // An int XOR of bytes masked to 0-255 stays in 0-255, so casting it to one byte loses
        // nothing.
        packet.setSum(new byte[]{(byte) sum});
        byte totalData[] = byteMergerAll(validData, packet.getSum());
        packet.setTotal(totalData);
        return packet;
    }

    public static MTLePacket creatSingelPacket(MTCMD dir, MTCMD id, byte[] data) {
        return PacketFactory.creatSingelPacket(dir.getBytes(), id.getBytes(), data);
    }

    public static MTLePacket creatStatePacket(MTCMD statusId, boolean open) {
        // The state flag is sent as a single byte, 1 for open and 0 for closed, in the CMD_J_DIR
        // direction.
        return creatSingelPacket(statusId, DataUtil.intToByteLittle(open ? 1 : 0, 1));
    }

    /**
     * 格式化数据包
     */
    public static MTLePacket formatPacket(byte[] packet) {
        // 18 bytes is the 17-byte header plus the checksum byte. Data is everything between offset
        // 17 and the last byte, so an 18-byte frame has empty data.
        if (packet == null || packet.length < 18) {
            return null;
        }
        MTLePacket packetTmp = new MTLePacket();
        try {
            packetTmp.setDir(DataUtil.readByteArry(packet, 0, 1));
            packetTmp.setId(DataUtil.readByteArry(packet, 1, 2));
            packetTmp.setNumber(DataUtil.readByteArry(packet, 3, 4));
            packetTmp.setLength(DataUtil.readByteArry(packet, 7, 4));
            packetTmp.setIndex(DataUtil.readByteArry(packet, 11, 4));
            packetTmp.setSublength(DataUtil.readByteArry(packet, 15, 2));
            packetTmp.setDatas(DataUtil.readByteArry(packet, 17, packet.length - 18));
            packetTmp.setSum(DataUtil.readByteArry(packet, packet.length - 1, 1));
            packetTmp.setTotal(packet);
            return packetTmp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getVerification(byte[] datas) {
        int result = 0;
        for (int i = 0; i < datas.length; i++) {
            result = result ^ (datas[i] & 0xff);
        }
        return result;
    }


    public static MTLePacket creatSingelPacket(MTCMD id, byte[] data) {
        return creatSingelPacket(MTCMD.CMD_J_DIR, id, data);
    }

    public static MTLePacket creatSingelPacket(byte[] id, byte[] data) {
        return creatSingelPacket(MTCMD.CMD_J_DIR.getBytes(), id, data);
    }

    public static MTLePacket creatSingelPacket(byte[] dir, byte[] id, byte[] data) {
        if (data == null) {
            data = new byte[]{};
        }
        int totalLength = data.length;
        return creatPacket(dir, id, 1, totalLength, 1, data);
    }
}
