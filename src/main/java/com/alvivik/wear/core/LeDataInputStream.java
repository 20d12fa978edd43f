/*
 * Reassembles a byte stream that arrives in arbitrary chunks into checked frames, and joins frames
 * that belong to one multi-part message before handing the result to a callback. onReceiveData
 * appends each chunk to a buffer and cuts out every complete frame whose trailing XOR byte
 * matches. It passes each such frame through onFormatPacket to fomatPacket, which either delivers
 * it or parks it in multiPacket via putPacket. When every slot of a parked message is filled,
 * jointPacket concatenates the payloads into one packet with a rebuilt header and check byte. The
 * buffer and the map persist across calls until close resets both.
 */
package com.alvivik.wear.core;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.utils.DataUtil;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.model.WearPacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class LeDataInputStream implements IInputStream {

    /**
     * The only accepted values of a frame's first byte, checked by authDir; they are held as
     * one-byte arrays so they compare directly with the slice that readByteArry returns.
     */
    private final byte[] DIR_H = new byte[]{(byte) 0x48};
    private final byte[] DIR_J = new byte[]{(byte) 0x4A};

    /**
     * Fixed header size; the payload length sits in the header's last two bytes (offsets 15 and
     * 16), and a whole frame is this header plus the payload plus one check byte.
     */
    private int mPacketHeadSize = 17;
    /**
     * Holds received bytes that do not yet form a complete frame; it carries over between calls,
     * so one frame may span several chunks.
     */
    private ByteArrayOutputStream out;
    /**
     * Scratch reference used only inside putPacket and set back to null before that method
     * returns.
     */
    private WearPacket[] tempPackets;
    /**
     * Pending multi-part messages, keyed by the hex of a fragment's dir, id, number and length
     * fields, each value holding one slot per expected fragment.
     */
    private Map<String, WearPacket[]> multiPacket;

    private OnReceiveDataCallback receiveDataCallback;

    public LeDataInputStream() {
        out = new ByteArrayOutputStream();
        multiPacket = new HashMap<>();
    }

    @Override
    public void onReceiveData(BluetoothDevice device, UUID uuid, byte[] buff) {

        byte[] old, compete;
        try {
            // The loop below drains every complete frame in the buffer, so a chunk that holds two
            // frames and part of a third delivers two and keeps the rest.
            out.write(buff);
            while (true) {
                old = out.toByteArray();
                if (old.length < mPacketHeadSize) {
                    return;
                }

                // Example: bytes 15..16 of 0x05 0x00 give a payload of 5, so the frame is 17 + 1 +
                // 5 = 23 bytes; with fewer bytes buffered, the method waits for the next chunk.
                int packetLen = mPacketHeadSize + 1 + bytesIntLittle(readByteArry(old, 15, 2), 2);
                if (old.length < packetLen) {
                    return;
                }

                //截取完整包
                compete = readByteArry(old, 0, packetLen);

                //判断校验
                boolean right = authXor(compete);

                //截取多余包
                buff = readByteArry(old, packetLen, old.length - packetLen);
                // The buffer is emptied before the leftover bytes go back in, so the next pass
                // starts at the following frame; when the check failed the leftover is not
                // restored, so everything buffered is discarded and the next pass returns on the
                // length test.
                out.flush();
                out.reset();
                //粘包
                if (buff.length > 0 && right) {
                    out.write(buff);
                }

                //处理包: a frame with a bad xor is dropped
                if (right) {
                    // Frames are handed on one by one inside the loop, in arrival order.
                    onFormatPacket(device, uuid.toString(), compete);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onFormatPacket(BluetoothDevice device, String uuid, byte[] buff) {

        WearPacket p = WearPacket.fromat(device, uuid, buff);
        fomatPacket(p);
    }

    private void fomatPacket(WearPacket p) {
        // A frame that passes isCompleteData and has a count field above 1 is a fragment and is
        // cached; anything else goes straight to the callback, and is dropped if no callback is
        // set.
        if (isMultiData(p.getTotal())) {
            putPacket(p);
        } else {
            if (receiveDataCallback != null) {
                receiveDataCallback.onReceiveData(p);
            }
        }
    }

    /**
     * 缓存多包
     *
     * @param p 数据包
     */
    private synchronized void putPacket(final WearPacket p) {
        if (p == null) {
            return;
        }
        // Fragments of one message share dir, id, count and total length, so they map to the same
        // entry; the index field is left out of the key because it picks the slot.
        String key = DataUtil.byteToHex(byteMergerAll(p.getDir(), p.getId(), p.getNumber(), p.getLength()));
        int number = bytesIntLittle(p.getNumber(), 4);
        // Index is 1-based in the frame: with number 3, index 2 lands in slot 1, while index 0 or
        // 4 fails the range check below.
        int index = bytesIntLittle(p.getIndex(), 4) - 1;
        if (number <= 0 || index < 0 || index >= number) {
            return;
        }

        tempPackets = multiPacket.get(key);
        if (tempPackets == null) {
            // The first fragment to arrive, whatever its index, sizes the array from its own
            // count.
            tempPackets = new WearPacket[number];
        }
        if (index >= tempPackets.length) {
            tempPackets = null;
            return;
        }

        // A repeated index overwrites the earlier fragment in that slot.
        tempPackets[index] = p;
        multiPacket.put(key, tempPackets);

        //判断数据包是否完整
        if (isFinish(tempPackets)) {
            // The entry is removed before delivery, so a later fragment with the same key starts a
            // fresh message.
            multiPacket.remove(key);
            WearPacket joint = jointPacket(tempPackets);
            if (receiveDataCallback != null) {
                receiveDataCallback.onReceiveData(joint);
            }
        }

        tempPackets = null;
    }

    /**
     * 组装分包
     */
    private WearPacket jointPacket(WearPacket[] packets) {
        // Payloads are joined in slot order, which is index order; the header fields and check
        // byte are rebuilt on every pass, so only the last pass counts: number = fragment count,
        // length = total payload bytes, index = 1.
        WearPacket newParcket = new WearPacket();
        int total = packets.length;
        byte[] d;
        int sl;
        byte[] t;
        int ch;
        for (WearPacket p : packets) {
            newParcket.setDevice(p.getDevice());
            newParcket.setUuid(p.getUuid());
            d = p.getDatas();
            if (newParcket.getDatas() != null) {
                newParcket.setDatas(byteMergerAll(newParcket.getDatas(), d));
            } else {
                newParcket.setDatas(d);
            }
            sl = newParcket.getDatas().length;

            //组合包
            newParcket.setDir(p.getDir());
            newParcket.setId(p.getId());
            newParcket.setNumber(intToByteLittle(total, 4));
            newParcket.setLength(intToByteLittle(sl, 4));
            newParcket.setIndex(intToByteLittle(1, 4));
            // Example: fragments of 10 and 6 bytes give 16 in both length and sublength; sublength
            // keeps only the low two bytes of that size.
            newParcket.setSublength(intToByteLittle(sl, 2));

            t = byteMergerAll(newParcket.getDir(), newParcket.getId(), newParcket.getNumber(), newParcket.getLength(),
                    newParcket.getIndex(), newParcket.getSublength(), newParcket.getDatas());
            ch = checkSumToInt(t);
            // The appended byte is the XOR of all the bytes before it, the same rule authXor
            // checks, so the rebuilt total passes it.
            newParcket.setTotal(byteMergerAll(t, new byte[]{(byte) ch}));
        }
        return newParcket;
    }

    /**
     * Reads the 4-byte little-endian count at offset 3; a frame that fails isCompleteData is never
     * treated as a fragment.
     */
    boolean isMultiData(byte[] total) {
        if (!isCompleteData(total)) {
            return false;
        }
        byte[] number = readByteArry(total, 3, 4);
        int nb = bytesIntLittle(number, 4);
        return nb > 1;
    }

    /**
     * True only when no slot is null, that is, when every fragment has arrived.
     */
    private boolean isFinish(WearPacket[] packets) {
        boolean ret = false;
        for (WearPacket p : packets) {
            if (p == null) {
                ret = true;
                break;
            }
        }

        return !ret;
    }

    boolean isCompleteData(byte[] data) {

        // Requires at least a header's worth of bytes, an accepted first byte and a matching XOR
        // byte, checked in that order.
        if (data == null || data.length < mPacketHeadSize) {
            return false;
        }

        if (!authDir(readByteArry(data, 0, 1))) {
            return false;
        }

        if (!authXor(data)) {
            return false;
        }

        return true;
    }

    /**
     * XORs every byte but the last and compares the result with the last byte; for example, 01 02
     * 03 passes because 01 ^ 02 = 03. The array must be non-empty, because the last index is
     * always read.
     */
    boolean authXor(byte[] buff) {
        boolean ret;

        //进行异或运算
        int red = 0;
        for (int i = 0; i < buff.length; i++) {
            if (i < buff.length - 1) {
                red ^= (buff[i] & 0xFF);
            }
        }

        int ch = (buff[buff.length - 1] & 0xFF);
        ret = ch == red;
        return ret;
    }

    boolean authDir(byte[] buff) {
        boolean ret;

        byte[] hd = DIR_H;
        byte[] jd = DIR_J;

        // Only a single-byte array can match; null, empty or longer input is rejected.
        if (buff == null || buff.length == 0 || !(buff.length == hd.length)) {
            ret = false;
        } else {
            ret = (Arrays.equals(hd, buff) || Arrays.equals(jd, buff));
        }

        return ret;
    }

    /**
     * Returns the input array itself, not a copy, when the whole range is asked for; otherwise it
     * copies, and it throws if offset plus length runs past the end.
     */
    protected byte[] readByteArry(byte[] data, int offset, int length) {
        if (data == null) return null;

        if (offset == 0 && length == data.length) {
            return data;
        }

        byte[] buff = new byte[length];
        System.arraycopy(data, offset, buff, 0, length);
        return buff;
    }

    /**
     * byte[]转成int(小端模式)
     */
    protected int bytesIntLittle(byte[] bytes, int typeLenght) {

        // Byte i is shifted left by 8*i, least significant first, and only the first typeLenght
        // bytes count. Example: 34 12 with a length of 2 gives 0x1234 = 4660; four bytes with the
        // top bit set give a negative int.
        int result = 0;

        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 8;
            if (i < typeLenght) {
                int value = (bytes[i] & 0x000000FF) << offset;
                result |= value;
            }

        }

        return result;
    }

    /**
     * int转成byte[](小端模式)
     */
    protected byte[] intToByteLittle(int a, int lenght) {
        // Writes the low byte first, and lenght must be at least 1. Example: 300 with a lenght of
        // 2 gives 2C 01; bits above the requested width are dropped.
        byte[] bs = new byte[lenght];
        bs[0] = (byte) (a & 0x0000000000FF);
        for (int i = 1; i < lenght; i++) {
            bs[i] = (byte) ((a >> i * 8) & 0x00000000FF);
        }
        return bs;
    }

    /**
     * 合并多个byte[]
     */
    protected byte[] byteMergerAll(byte[]... values) {
        // Concatenates the arrays in argument order; a null element throws.
        int length_byte = 0;
        for (int i = 0; i < values.length; i++) {
            length_byte += values[i].length;
        }
        byte[] all_byte = new byte[length_byte];
        int countLength = 0;
        for (int i = 0; i < values.length; i++) {
            byte[] b = values[i];
            System.arraycopy(b, 0, all_byte, countLength, b.length);
            countLength += b.length;
        }

        return all_byte;
    }

    /**
     * 校验和
     */
    protected int checkSumToInt(byte[] data) {
        // XOR of all bytes, so the result always falls in 0..255 and fits the single check byte.
        int sum = 0;

        for (int i = 0; i < data.length; i++) {
            sum ^= (data[i] & 0xff);
        }

        return sum;
    }

    @Override
    public void close() {
        // Drops any partial frame and any half-assembled messages; the callback stays set.
        out.reset();
        if (multiPacket != null) {
            multiPacket.clear();
        }
    }

    @Override
    public void setOnReceiveDataCallback(OnReceiveDataCallback callback) {
        this.receiveDataCallback = callback;
    }
}
