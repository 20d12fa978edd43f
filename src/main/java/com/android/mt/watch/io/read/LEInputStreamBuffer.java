/*
 * Turns reassembled frames into MTLePacket objects and delivers them to an OnBleReceiveListener,
 * joining messages that are split across several packets. onResult parses a frame, tags it with
 * its device and UUID, and passes it to takePacket. Single packets go straight to the listener.
 * Multi-part packets are stored by putPacket in a slot array keyed by their header fields, and the
 * merged packet is rebuilt after each part; once every slot is filled it is delivered and its
 * state removed. An incomplete packet discards all partial messages.
 */
package com.android.mt.watch.io.read;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.api.MTAuth;
import com.android.mt.watch.api.PacketFactory;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.DataUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LEInputStreamBuffer extends AbsInputStream {
    //同类型多包的包
    private Map<String, MTLePacket[]> multiPacketArr = new HashMap<>();

    //同类型的的合包
    private Map<String, MTLePacket> multiPacket = new HashMap<>();

    /**
     * Scratch reference used only inside putPacket and reset to null on every exit.
     */
    private MTLePacket[] tempPackets;

    //重新创建包
    private MTLePacket creatNewPacket(MTLePacket[] packets) {
        // Header fields are copied from each filled part in turn, so the last one present wins;
        // data is concatenated in slot order, skipping empty slots.
        MTLePacket packetNew = new MTLePacket();
        for (MTLePacket packet : packets) {
            if (packet != null) {
                packetNew.setDir(packet.getDir());
                packetNew.setId(packet.getId());
                packetNew.setNumber(packet.getNumber());
                packetNew.setLength(packet.getLength());
                // The merged packet is always marked as part 1.
                packetNew.setIndex(DataUtil.intTo4ByteLittle(1));
                if (packetNew.getDatas() != null) {
                    packetNew.setDatas(DataUtil.byteMergerAll(packetNew.getDatas(), packet.getDatas()));
                } else {
                    packetNew.setDatas(packet.getDatas());
                }
                // Only the low 16 bits of the merged data length fit in the two-byte field.
                packetNew.setSublength(DataUtil.shortTo2ByteBig((short) packetNew.getDatas().length));
                byte[] total = DataUtil.byteMergerAll(packetNew.getDir(), packetNew.getId(), packetNew.getNumber(), packetNew.getLength(),
                        packetNew.getIndex(), packetNew.getSublength(), packetNew.getDatas());
                // The checksum is recomputed over the merged fields and appended, so total matches
                // the new contents.
                int verification = PacketFactory.getVerification(total);
                byte[] sums = new byte[]{(byte) verification};
                packetNew.setSum(sums);
                packetNew.setTotal(DataUtil.byteMergerAll(total, sums));
            }
        }
        return packetNew;
    }

    /**
     * A message counts as complete only when no slot is null.
     */
    private boolean isFinish(MTLePacket[] packets) {
        for (MTLePacket packet : packets) {
            if (packet == null) {
                return false;
            }
        }
        return true;
    }

    private synchronized void putPacket(MTLePacket packet) {
        if (packet == null) {
            return;
        }
        int needPacketIndex;
        int currentPacketIndex;
        // Parts of one message share dir, id, part count and length, so these bytes identify the
        // message.
        byte[] keyCreate = DataUtil.byteMergerAll(packet.getDir(), packet.getId(), packet.getNumber(), packet.getLength());
        needPacketIndex = DataUtil.bytes4IntLittle(packet.getNumber());
        // Part indices are 1-based: number 3 with index 2 places the packet in slot 1 of a 3-slot
        // array.
        currentPacketIndex = DataUtil.bytes4IntLittle(packet.getIndex()) - 1;
        // Out-of-range values are dropped, for example index 4 of 3, index 0, or a part count of
        // 0.
        if (needPacketIndex <= 0 || currentPacketIndex < 0 || currentPacketIndex >= needPacketIndex) {
            return;
        }
        tempPackets = multiPacketArr.get(DataUtil.byteToHex(keyCreate));
        if (tempPackets == null) {
            tempPackets = new MTLePacket[needPacketIndex];
        }
        // Guards against a stored array that is shorter than the index.
        if (currentPacketIndex >= tempPackets.length) {
            tempPackets = null;
            return;
        }
        // A repeated part overwrites its earlier copy.
        tempPackets[currentPacketIndex] = packet;
        multiPacketArr.put(DataUtil.byteToHex(keyCreate), tempPackets);
        // Rebuilt after every part so multiPacket always holds the current merge and its
        // completion state.
        MTLePacket packetNew = creatNewPacket(tempPackets);
        packetNew.setFinish(isFinish(tempPackets));
        multiPacket.put(DataUtil.byteToHex(keyCreate), packetNew);
        tempPackets = null;
    }


    @Override
    public void close() {
        super.close();
        multiPacketArr.clear();
        multiPacket.clear();
        tempPackets = null;
    }

    @Override
    public void onResult(byte[] data, BluetoothDevice blue, UUID uuid) {
        MTLePacket mydata = PacketFactory.formatPacket(data);
        if (mydata != null) {
            mydata.setDevice(blue);
            mydata.setUuid(uuid);
            takePacket(mydata);
        }
    }

    private OnBleReceiveListener listener;

    @Override
    public void setListener(OnBleReceiveListener listener) {
        this.listener = listener;
    }

    public void takePacket(MTLePacket mydata) {

        // A frame that fails MTAuth.isCompleteData resets every partially assembled message.
        boolean isCompleteData = mydata != null && MTAuth.isCompleteData(mydata.getTotal(), mydata.getDir());
        if (isCompleteData) {
            boolean multiData = MTAuth.isMultiData(mydata.getTotal());
            if (multiData) {
                putPacket(mydata);
                HashMap<String, MTLePacket> map = new HashMap<>();
                // Iterates over a copy so that finished entries can be removed from multiPacket
                // during the loop.
                map.putAll(multiPacket);
                for (Map.Entry<String, MTLePacket> mapOb : map.entrySet()) {
                    MTLePacket value = mapOb.getValue();
                    if (value != null && value.isFinish()) {
                        // Without a listener, finished messages stay stored and are delivered when
                        // a later multi-part packet arrives after one is set.
                        if (listener != null) {
                            listener.onReceive(value);
                            multiPacket.remove(mapOb.getKey());
                            multiPacketArr.remove(mapOb.getKey());
                        }
                    }
                }
                map.clear();
            } else {
                if (listener != null) {
                    listener.onReceive(mydata);
                }
            }
        } else {
            multiPacket.clear();
            multiPacketArr.clear();
        }
    }

}
