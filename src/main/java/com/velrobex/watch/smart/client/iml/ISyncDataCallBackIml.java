/*
 * Receives sync events through an ISyncDataCallBack binder stub and re-posts each one to the given
 * Handler, so the OnSyncDataCallBack runs on that Handler's thread and not on the binder thread.
 * Events are dropped when no callback was supplied.
 */
package com.velrobex.watch.smart.client.iml;

import android.os.Handler;
import android.os.RemoteException;

import com.velrobex.watch.smart.callback.OnSyncDataCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.service.ISyncDataCallBack;
import com.alvivik.wear.model.WearDevice;

public class ISyncDataCallBackIml extends ISyncDataCallBack.Stub {

    private Handler handler;
    private OnSyncDataCallBack callBack;
    /**
     * handler must be non-null whenever callBack is non-null, since every event calls handler.post
     * and would throw otherwise.
     */
    public ISyncDataCallBackIml(Handler handler, OnSyncDataCallBack callBack) {
        this.handler = handler;
        this.callBack = callBack;
    }

    @Override
    public void onSyncing(final WearDevice in) throws RemoteException {
        if (callBack!=null){
            // The parameters are final so the posted lambda can capture them; it runs later, once
            // the Handler's looper reaches the message.
            handler.post(()->callBack.onSyncing(in));
        }
    }

    @Override
    public void onProgress(final long progress, final long total, final long speed) throws RemoteException {
        if (callBack!=null){
            handler.post(()->callBack.onProgress(progress,total,speed));
        }
    }

    @Override
    public void onSuccess(final LeResponse out) throws RemoteException {
        // The LeResponse is passed on raw, so its generic type is not checked here.
        if (callBack!=null){
            handler.post(()->callBack.onSuccess(out));
        }
    }

    @Override
    public void onFailed(final int errorCode, final String errorMsg) throws RemoteException {
        if (callBack!=null){
            handler.post(()->callBack.onFailed(errorCode,errorMsg));
        }
    }
}
