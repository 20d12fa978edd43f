/*
 * Exposes the watch connection state to the router under "/watch/IWatchServer" by delegating
 * isConnected to the shared WearManager client, while init does nothing.
 */
package com.velrobex.watch.smart;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;

import com.velrobex.watch.common.watch.IWatchServer;

@Route(path = "/watch/IWatchServer")
public class IProviderWatch implements IWatchServer {
    @Override
    public void init(Context application) {

    }

    @Override
    public boolean isConnected() {
        return WearManager.wz().isConnected();
    }
}
