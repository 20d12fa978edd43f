/*
 * Drives a JSON transfer with the same CMD_FILE_1 and CMD_FILE_2 exchange as the file call,
 * sending the text through sendJson. Each returned id is kept so that cancel can cancel it. Unlike
 * the file call, only failure code 6 triggers cancel, a refused CMD_FILE_1 does not cancel, and
 * the CMD_FILE_2 packet is sent under this call's id.
 */
package com.android.mt.watch.io.writer;

import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.api.PacketFactory;
import com.android.mt.watch.io.callback.OnSenderListener;
import com.android.mt.watch.io.callback.OnWriteCallBack;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.DataUtil;
import com.android.mt.watch.utils.PacketUtil;

import java.util.ArrayList;
import java.util.List;

public class MTJsonCall implements OnSenderListener<MTLePacket>, OnWriteCallBack<Integer> {
    private long id ;
    private ITransmission iTransmission;
    private String json;
    private OnSenderListener<MTLePacket> listener;
    private List<Long> cacncelMap = new ArrayList<>();

    public MTJsonCall(ITransmission iTransmission, String json, long id, OnSenderListener<MTLePacket> listener) {
        this.iTransmission = iTransmission;
        this.json = json;
        this.id = id;
        this.listener = listener;
    }

    /**
     * Does not clear the list, so later calls cancel the same ids again.
     */
    public void cancel(){
        synchronized (cacncelMap){
            for (long longID : cacncelMap) {
                iTransmission.cancel(longID);
            }
        }
    }

    @Override
    public void onMtFail(int code, Throwable throwable) {
        // Code 6 is the only failure that cancels outstanding transmissions; every code is still
        // forwarded.
        if (code==6){
            cancel();
        }
        if (listener!=null){
            listener.onMtFail(code,throwable);
        }
    }

    @Override
    public void onProgress(long progress, long total, int percent) {

    }

    @Override
    public void progress(long progress, long total, int percent) {
        if (listener!=null){
            listener.onProgress(progress, total, percent);
        }
    }

    @Override
    public void writeFail(int code, Throwable throwable) {
        if (code==6){
            cancel();
        }
        if (listener!=null){
            listener.onMtFail(code,throwable);
        }
    }

    @Override
    public void writeSuccess(Integer data) {
        // -1 marks a failed write and is reported as code 9. Any other value goes as one
        // little-endian byte in the CMD_FILE_2 packet.
        if (data!=-1){
            MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_J_DIR,MTCMD.CMD_FILE_2,DataUtil.intToByteLittle(data,1));
            long longID = iTransmission.sendData(packet,id,this);
            cacncelMap.add(longID);
        }else {
            if (listener!=null){
                listener.onMtFail(9,new Throwable("发送失败"));
            }
        }
    }

    @Override
    public void onMtSuccess(MTLePacket packet) {
        if (PacketUtil.isCMD(MTCMD.CMD_FILE_2, packet)){
            int state = PacketUtil.getPacketState(packet.getDatas());
            if (state==1){
                if (listener!=null){
                    listener.onMtSuccess(packet);
                }
            }else {
                if (listener!=null){
                    listener.onMtFail(9,new Throwable("发送失败"));
                }
            }
        }else if (PacketUtil.isCMD(MTCMD.CMD_FILE_1, packet)){
            int state = PacketUtil.getPacketState(packet.getDatas());
            if (PacketUtil.isCMDSuccess(MTCMD.CMD_FILE_1, packet)){
                long longID = iTransmission.sendJson(json,id,this);
                cacncelMap.add(longID);
            }else {
                // State 2 maps to code 7 with an SD-card-full message, and other refusals map to
                // code 4; nothing is cancelled here.
                if (listener!=null){
                    listener.onMtFail(state==2?7:4,new Throwable(state==2?"sdcad已满":"发送失败"));
                }
            }
        }
    }
}
