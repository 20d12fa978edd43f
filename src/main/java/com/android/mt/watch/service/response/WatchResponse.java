/*
 * Sends packets pushed by the watch on to IAPIMessage. CMD_E51 always triggers findMoble with
 * whether the packet reports success. CMD_E52 calls getSystemTime only on success, and any other
 * command is ignored. Both handlers synchronize on this instance, so one object never runs them at
 * the same time.
 */
package com.android.mt.watch.service.response;

import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.service.IAPIMessage;
import com.android.mt.watch.utils.PacketUtil;

public class WatchResponse implements IWatchResponse {

    private IAPIMessage iapiMessage;

    public WatchResponse(IAPIMessage iapiMessage) {
        this.iapiMessage = iapiMessage;
    }

    private synchronized void onCallFindMoble(MTLePacket packet) {
        boolean success = PacketUtil.isCMDSuccess(MTCMD.CMD_E51, packet);
        iapiMessage.findMoble(success);
    }

    private synchronized void onCallTime(MTLePacket packet) {
        boolean success = PacketUtil.isCMDSuccess(MTCMD.CMD_E52, packet);
        if (success) {
            iapiMessage.getSystemTime();
        }
    }

    /**
     * 收到了手表发来的指令
     *
     * @param packet
     */
    @Override
    public void onParsPacket(MTLePacket packet) {
        if (PacketUtil.isCMD(MTCMD.CMD_E51, packet)) {
            onCallFindMoble(packet);
        } else if (PacketUtil.isCMD(MTCMD.CMD_E52, packet)) {
            onCallTime(packet);
        }
    }
}
