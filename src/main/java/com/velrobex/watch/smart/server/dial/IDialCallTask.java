package com.velrobex.watch.smart.server.dial;

import com.velrobex.watch.smart.server.request.ICall;
import com.alvivik.wear.core.LeCall;

/**
 * Handle of one dial command: its order, the running call and whether it still runs.
 */
public class IDialCallTask implements ICall {
    private byte[] order;
    private LeCall leCall;
    private volatile boolean execute = true;

    public void setOrder(byte[] order) {
        this.order = order;
    }

    public void setLeCall(LeCall leCall) {
        this.leCall = leCall;
    }

    public void setExecute(boolean execute) {
        this.execute = execute;
    }

    @Override
    public byte[] getOrder() {
        return order;
    }

    @Override
    public boolean isExecuted() {
        return execute;
    }

    @Override
    public void cancel() {
        if (leCall != null) {
            leCall.cancel();
            leCall = null;
        }
        execute = false;
    }
}
