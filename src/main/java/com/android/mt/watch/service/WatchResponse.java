/*
 * Routes parsed device packets to IAPIMessage callbacks by command. A CMD_SYS_7 packet reports its
 * success flag through findMoble. A CMD_SYS_B packet calls resCurrentTime only when the command
 * succeeded. Packets matching neither command are ignored.
 */
package com.android.mt.watch.service;

import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.PacketUtil;

/**
 * 设备返回后的处理
 */
public class WatchResponse implements IWatchResponse {


    private IAPIMessage iapiMessage;

    public WatchResponse(IAPIMessage iapiMessage) {
        this.iapiMessage = iapiMessage;
    }

    @Override
    public void onParsPacket(MTLePacket packet) {

        // The checks run in order, so a packet matching both commands takes only the first branch.
        if (PacketUtil.isCMD(MTCMD.CMD_SYS_7, packet)) {
            onCallFindMoble(packet);

        } else if (PacketUtil.isCMD(MTCMD.CMD_SYS_B, packet)) {
            onCallTime(packet);
        }
    }

    /**
     * 设备 call find mobile 回复
     *
     * @param packet 数据包
     */
    public synchronized void onCallFindMoble(MTLePacket packet) {
        boolean success = PacketUtil.isCMDSuccess(MTCMD.CMD_SYS_7, packet);
        iapiMessage.findMoble(success);
    }

    /**
     * A failed reply produces no callback here, unlike onCallFindMoble, which reports false.
     */
    public synchronized void onCallTime(MTLePacket packet) {
        boolean success = PacketUtil.isCMDSuccess(MTCMD.CMD_SYS_B, packet);
        if (success) {
            iapiMessage.resCurrentTime();
        }
    }
}
