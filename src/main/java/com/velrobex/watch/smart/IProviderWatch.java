package com.velrobex.watch.smart;

import android.content.Context;

import com.velrobex.watch.common.watch.IWatchServer;

/**
 * Adapter that reports the link state of the shared WearManager client.
 */
public class IProviderWatch implements IWatchServer {
    @Override
    public void init(Context application) {

    }

    @Override
    public boolean isConnected() {
        return WearManager.wz().isConnected();
    }
}
