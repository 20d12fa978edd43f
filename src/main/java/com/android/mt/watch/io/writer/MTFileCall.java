/*
 * Drives a file transfer as a sender listener and write callback over an ITransmission. When a
 * CMD_FILE_1 reply succeeds, it sends the file through sendSPPFile or sendFile, depending on
 * isSPP. When writeSuccess gets a value other than -1, it sends a single CMD_FILE_2 packet
 * carrying that value. A CMD_FILE_2 reply with state 1 is passed on as success. Every id returned
 * by ITransmission is recorded so that cancel can cancel them all, and every failure path both
 * notifies the listener and cancels.
 */
package com.android.mt.watch.io.writer;

import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.api.PacketFactory;
import com.android.mt.watch.io.callback.OnSenderListener;
import com.android.mt.watch.io.callback.OnWriteCallBack;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.DataUtil;
import com.android.mt.watch.utils.PacketUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MTFileCall implements OnSenderListener<MTLePacket>, OnWriteCallBack<Integer> {

    private ITransmission iTransmission;
    private File file;
    private OnSenderListener<MTLePacket> listener;
    /**
     * Ids of transmissions started by this call, to be cancelled together.
     */
    private List<Long> cacncelMap = new ArrayList<>();
    private long mId;
    private boolean isSPP = false;

    public MTFileCall(ITransmission iTransmission, File file, long id, OnSenderListener<MTLePacket> listener) {
        this.iTransmission = iTransmission;
        this.file = file;
        this.listener = listener;
        this.mId = id;
    }

    public MTFileCall(ITransmission iTransmission, File file, long id,boolean isSpp, OnSenderListener<MTLePacket> listener) {
        this.iTransmission = iTransmission;
        this.file = file;
        this.listener = listener;
        this.mId = id;
        this.isSPP = isSpp;
    }

    /**
     * Clears the list after cancelling, so a second call cancels nothing.
     */
    public void cancel(){
        synchronized (cacncelMap){
            for (long id : cacncelMap) {
                iTransmission.cancel(id);
            }
            cacncelMap.clear();
        }
    }

    @Override
    public void onMtFail(int code, Throwable throwable) {
        if (listener!=null){
            listener.onMtFail(code,throwable);
        }
        cancel();
    }

    @Override
    public void progress(long progress, long total, int percent) {
        if (listener!=null){
            listener.onProgress(progress, total, percent);
        }
    }

    @Override
    public void writeFail(int code, Throwable throwable) {
        if (listener!=null){
            listener.onMtFail(code,throwable);
        }
        cancel();
    }

    @Override
    public void writeSuccess(Integer data) {
        // -1 marks a failed write and is reported as code 9. Any other value is packed as one
        // little-endian byte into the CMD_FILE_2 packet.
        if (data!=-1){
            MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_J_DIR,MTCMD.CMD_FILE_2, DataUtil.intToByteLittle(data,1));
            long id = iTransmission.sendData(packet,this);
            cacncelMap.add(id);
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
            // A refusal with state 2 is reported as code 7 with an SD-card-full message, and any
            // other refusal as code 4.
            if (PacketUtil.isCMDSuccess(MTCMD.CMD_FILE_1,packet)){
                long id;
                if (isSPP){
                    id = iTransmission.sendSPPFile(file,mId,MTFileCall.this);
                }else {
                    id = iTransmission.sendFile(file,mId,MTFileCall.this);
                }
                cacncelMap.add(id);
            }else {
                if (listener!=null){
                    listener.onMtFail(state==2?7:4,new Throwable(state==2?"sdcad已满":"发送失败"));
                }
                cancel();
            }
        }
    }

    /**
     * Intentionally empty: byte progress reaches the listener through progress.
     */
    @Override
    public void onProgress(long progress, long total, int percent) {

    }
}
