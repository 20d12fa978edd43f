/*
 * Listener for one command request that hands failure and every progress update to an optional
 * OnMTRequestCallBack. Whether the request succeeds or fails, complete is then called with the
 * original request. onResult runs only when the reply's command matches the request id, and it
 * gets the shared result that onSuccess fills, which is marked successful only for code 1.
 */
package com.android.mt.watch.service.call;

import android.os.Parcelable;

import com.android.mt.watch.callback.OnMTRequestCallBack;
import com.android.mt.watch.io.watch.listener.OnSenderListener;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.utils.PacketUtil;

public abstract class SendResultCall<T extends Parcelable> implements OnSenderListener<MTLePacket> {

    private MTResult<T> result = new MTResult<>();

    private OnMTRequestCallBack callBack;

    private MTLePacket request;

    public SendResultCall(MTLePacket request, OnMTRequestCallBack callBack) {
        this.request = request;
        this.callBack = callBack;
    }

    @Override
    public void onMtFail(int code, Throwable throwable) {
        if (callBack != null) {
            callBack.onBleFail(code, throwable);
        }
        complete(request);

    }

    public abstract void complete(MTLePacket request);


    @Override
    public void onProgress(long currentPosition, long totalSize, long speed) {
        // Progress is passed on with no throttling, unlike the file-transfer listeners.
        if (callBack != null) {
            callBack.onProgress(currentPosition, totalSize, speed);
        }
    }

    public MTResult<T> onSuccess(MTLePacket packet) {
        int code = PacketUtil.getPacketCode(packet);
        result.setCode(code);
        result.setSuccessful(code == 1);
        return result;
    }


    @Override
    public void onMtSuccess(MTLePacket packet) {
        // A reply for a different command skips onResult but still completes the request.
        if (PacketUtil.isCMD(request.getId(), packet)) {
            onResult(packet, result, callBack);
        }
        complete(request);
    }

    public abstract void onResult(MTLePacket packet, MTResult<T> result, OnMTRequestCallBack callBack);
}
