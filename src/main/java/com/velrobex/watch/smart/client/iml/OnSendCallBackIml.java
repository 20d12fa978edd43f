/*
 * No-op base for OnLeSendCallBack of any response type T, so callers override only the events they
 * need; being abstract, it is used through a subclass.
 */
package com.velrobex.watch.smart.client.iml;

import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.model.LeResponse;

public abstract class OnSendCallBackIml<T> implements OnLeSendCallBack<T> {
    @Override
    public void onChanged(int type) {

    }

    @Override
    public void onLeResponse(LeResponse<T> response) {

    }

    @Override
    public void onLeProgress(long progress, long total, long speed) {

    }

    @Override
    public void onLeFailure(int errorCode ,String errorMessage) {

    }
}
