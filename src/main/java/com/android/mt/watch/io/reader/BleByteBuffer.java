/*
 * Reassembles fragmented incoming packets into single packets and passes finished or single
 * packets to the subscribed listener. takePacket is the entry point. A packet that
 * MTAuth.isCompleteData rejects clears all partial state. A multi-part packet goes to putPacket,
 * which files it under a hex key built from its dir, id, number and length fields. Two maps share
 * that key: one holds the fragment array and one holds the packet rebuilt from it. After each
 * fragment, any rebuilt packet marked finished is delivered and dropped from both maps. close and
 * release empty both maps.
 */
package com.android.mt.watch.io.reader;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.api.MTAuth;
import com.android.mt.watch.api.PacketFactory;
import com.android.mt.watch.callback.OnBleReceiveListener;
import com.android.mt.watch.io.iostream.MTInputStream;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.DataUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BleByteBuffer extends MTInputStream {

    /**
     * Fragment slots per reassembly key, indexed by the zero-based fragment index.
     */
    private Map<String,MTLePacket[]> multiPacketArr = new HashMap<>();
    /**
     * Latest merged packet per reassembly key, rebuilt after every fragment and carrying its
     * finished flag.
     */
    private Map<String,MTLePacket> multiPacket = new HashMap<>();
    private MTLePacket[] tempPackets ;
    private OnBleReceiveListener listener ;

    /**
     * Concatenates the data of non-null fragments in slot order, so a missing slot just leaves a
     * gap in the data. Header fields come from the last non-null fragment, and the index is forced
     * to 1. If every slot is null, the packet comes back with no fields set.
     */
    private MTLePacket creatNewPacket(MTLePacket[] packets) {
        MTLePacket packet = new MTLePacket();
        for (MTLePacket mtLePacket : packets) {
            if (mtLePacket != null) {
                packet.setDir(mtLePacket.getDir());
                packet.setId(mtLePacket.getId());
                packet.setNumber(mtLePacket.getNumber());
                packet.setLength(mtLePacket.getLength());
                packet.setIndex(DataUtil.intTo4ByteLittle(1));
                if (packet.getDatas()!=null){
                    packet.setDatas(DataUtil.byteMergerAll(packet.getDatas(), mtLePacket.getDatas()));
                }else {
                   packet.setDatas(mtLePacket.getDatas());
                }
                // Sublength is the merged data length cast to short and written big-endian.
                packet.setSublength(DataUtil.shortTo2ByteBig((short) packet.getDatas().length));
                byte[] head = DataUtil.byteMergerAll(packet.getDir(),packet.getId(),
                        packet.getNumber(),packet.getLength(),packet.getIndex(),packet.getSublength(),
                        packet.getDatas());
                // The checksum covers the rebuilt header and data, and total is that run of bytes
                // plus the one checksum byte.
                int sum = PacketFactory.getVerification(head);
                byte[] isum = {(byte) sum};
                packet.setSum(isum);
                packet.setTotal(DataUtil.byteMergerAll(head,isum));
            }
        }
        return packet;
    }

    /**
     * True only when no slot is null; putPacket never passes an empty array because it rejects a
     * count of zero or less.
     */
    private boolean isFinish(MTLePacket[] packets){
        boolean isFinish = true;
        for (MTLePacket packet : packets) {
            if (packet==null){
                isFinish = false;
                break;
            }
        }
        return isFinish;
    }

    private synchronized void putPacket(MTLePacket ple){
        if (ple==null){
            return;
        }
        // The key includes the fragment count, so fragments of one message always map to an array
        // of the same length.
        byte[] flag = DataUtil.byteMergerAll(ple.getDir(),ple.getId(),ple.getNumber(),ple.getLength());
        // The number field is the fragment count and the index is 1-based, both little-endian. For
        // example, number 3 and index 2 give slot 1 of a 3-slot array, while index 0 or 4 is
        // dropped.
        int len = DataUtil.bytes4IntLittle(ple.getNumber());
        int index = DataUtil.bytes4IntLittle(ple.getIndex()) - 1;
        if (len <= 0 || index < 0 || index >= len){
            return;
        }
        tempPackets = multiPacketArr.get(DataUtil.byteToHex(flag));
        if (tempPackets==null){
            tempPackets = new MTLePacket[len];
        }
        if (index >= tempPackets.length){
            tempPackets = null;
            return;
        }
        // A repeated index overwrites the earlier fragment in that slot.
        tempPackets[index] = ple;
        multiPacketArr.put(DataUtil.byteToHex(flag), tempPackets);
        MTLePacket  planet = creatNewPacket(tempPackets);
        planet.setFinish(isFinish(tempPackets));
        multiPacket.put(DataUtil.byteToHex(flag), planet);
        tempPackets = null;
    }

    @Override
    public void subscribe(OnBleReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void close() {
        super.close();
        multiPacketArr.clear();
        multiPacket.clear();
        tempPackets = null;
    }

    @Override
    public synchronized void read(BluetoothDevice device, byte[] date, UUID characteristic) {
        super.read(device, date,characteristic);
    }

    @Override
    public void release() {
        super.release();
        multiPacketArr.clear();
        multiPacket.clear();
        tempPackets = null;
    }

    @Override
    public void takePacket(MTLePacket packet){

        if (packet!=null&& MTAuth.isCompleteData(packet.getTotal(),packet.getDir())) {
            if (MTAuth.isMultiData(packet.getTotal())){
                putPacket(packet);
                // Iterates over a copy so that removing delivered entries from multiPacket does
                // not break the loop.
                HashMap<String,MTLePacket> multi = new HashMap<>();
                multi.putAll(multiPacket);
                for (Map.Entry<String, MTLePacket> entry : multi.entrySet()) {
                    MTLePacket tp =  entry.getValue();
                    if (tp != null) {
                        if (tp.isFinish()) {
                            // Without a listener, finished packets stay stored until close,
                            // release or a rejected packet clears them.
                            if (listener!=null){
                                listener.onReceive(tp);
                                multiPacket.remove(entry.getKey());
                                multiPacketArr.remove(entry.getKey());
                            }
                        }
                    }
                }
                multi.clear();
            }else {
                if (listener!=null){
                    listener.onReceive(packet);
                }
            }
        }else {
            // Any packet that fails the completeness check discards every partially assembled
            // message, not just its own.
            multiPacket.clear();
            multiPacketArr.clear();
        }
    }
}
