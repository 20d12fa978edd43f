/*
 * Listener for one file-transfer request that passes failure, throttled progress and the final
 * reply to an optional OnMTRequestCallBack. Every success or failure ends with complete on the
 * original request. onResult runs only for CMD_SPP_VERCODE or CMD_E043 replies and receives the
 * same result object that onSuccess fills.
 */
package com.android.mt.watch.service.call;

import android.os.Parcelable;

import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.callback.OnMTRequestCallBack;
import com.android.mt.watch.io.watch.listener.OnSenderListener;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.utils.PacketUtil;

public abstract class SendFileResultCall<T extends Parcelable> implements OnSenderListener<MTLePacket> {

    private MTResult<T> result = new MTResult<>();

    private OnMTRequestCallBack callBack;

    private MTLePacket request;

    /**
     * Time of the last mid-transfer progress report that was passed on; it starts at 0, so the
     * first report always passes.
     */
    private long lastTime;

    public SendFileResultCall(MTLePacket request, OnMTRequestCallBack callBack) {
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
        // A finished transfer is always reported, with speed forced to 0, whatever the throttle
        // says.
        if (currentPosition == totalSize) {
            if (callBack != null) {
                callBack.onProgress(currentPosition, totalSize, 0);
            }
        } else {
            // At most one report per second: a call 400 ms after the last report is dropped, and
            // one at 1000 ms goes through.
            if ((System.currentTimeMillis() - lastTime) >= 1000L) {
                if (callBack != null) {
                    callBack.onProgress(currentPosition, totalSize, speed);
                }
                lastTime = System.currentTimeMillis();
            }
        }
    }

    public MTResult<T> onSuccess(MTLePacket packet) {
        int code = PacketUtil.getPacketCode(packet);
        result.setCode(code);
        // Only code 1 counts as success.
        result.setSuccessful(code == 1);
        return result;
    }


    @Override
    public void onMtSuccess(MTLePacket packet) {
        if (PacketUtil.isCMD(MTCMD.CMD_SPP_VERCODE, packet) || PacketUtil.isCMD(MTCMD.CMD_E043, packet)) {
            onResult(packet, result, callBack);
        }
        complete(request);
    }

    public abstract void onResult(MTLePacket packet, MTResult<T> result, OnMTRequestCallBack callBack);

}
