/*
 * Contract for handing a parsed device packet to a handler.
 */
package com.android.mt.watch.service;

import com.android.mt.watch.model.MTLePacket;

public interface IWatchResponse {

    void onParsPacket(MTLePacket packet);
}
