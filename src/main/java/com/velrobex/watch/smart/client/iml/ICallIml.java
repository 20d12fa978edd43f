/*
 * Adapts an ILCall, whose methods throw RemoteException, to ICall by forwarding each method; a
 * missing ILCall or a remote failure gives null or false instead of an exception.
 */
package com.velrobex.watch.smart.client.iml;

import android.os.RemoteException;

import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.smart.service.ILCall;

public class ICallIml implements ICall {
    private ILCall ilCall;

    public ICallIml(ILCall ilCall) {
        this.ilCall = ilCall;
    }

    @Override
    public byte[] getOrder() {
        try {
            return ilCall != null ? ilCall.getOrder() : null;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isExecuted() {
        try {
            return ilCall==null ? false : ilCall.isExecute();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void cancel() {
        if (ilCall!=null){
            try {
                ilCall.cancel();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Clearing the reference even when the remote cancel threw means later calls return
            // null or false and a second cancel does nothing.
            ilCall = null;
        }

    }
}
