package com.android.mt.watch.service.response;

import com.android.mt.watch.model.MTLePacket;

/**
 * 解析 手表的数据
 */

public interface IWatchResponse {

    /**
     * 收到了手表发来的指令
     *
     * @param packet
     */
    void onParsPacket(MTLePacket packet);
}
