/*
 * SPP version of the file-transfer listener that also passes connection state and connection
 * failure to an optional OnSPPMTRequestCallBack. A connection failure, a send failure and a reply
 * each end with complete on the original request. onResult runs only for CMD_SPP_VERCODE or
 * CMD_E043 replies. It is handed the SPP callback as an OnMTRequestCallBack, so the SPP callback
 * type has to extend that interface.
 */
package com.android.mt.watch.service.call;

import android.os.Parcelable;

import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.callback.OnMTRequestCallBack;
import com.android.mt.watch.callback.OnSPPMTRequestCallBack;
import com.android.mt.watch.io.watch.listener.OnSPPSenderListener;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.utils.PacketUtil;

public abstract class SendSPPFileResultCall<T extends Parcelable> implements OnSPPSenderListener<MTLePacket> {

    private MTResult<T> result = new MTResult<>();

    private OnSPPMTRequestCallBack callBack;

    private MTLePacket request;

    /**
     * Time of the last mid-transfer progress report that was passed on; with its start value of 0,
     * the first report is never throttled.
     */
    private long lastTime;

    public SendSPPFileResultCall(MTLePacket request, OnSPPMTRequestCallBack callBack) {
        this.request = request;
        this.callBack = callBack;
    }

    @Override
    public void onConnect(int code) {
        if (callBack != null) {
            callBack.onConnect(code);
        }
    }

    @Override
    public void onConnectFail(int code, String key) {
        // Here complete runs before the caller is told, while onMtFail tells the caller first and
        // completes afterwards.
        complete(request);
        if (callBack != null) {
            callBack.onConnectFail(code, key);
        }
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

        // A finished transfer is reported at once with speed 0. Mid-transfer reports are limited
        // to one per second, so a report 300 ms after the last one passed on is dropped.
        if (currentPosition == totalSize) {
            if (callBack != null) {
                callBack.onProgress(currentPosition, totalSize, 0);
            }
        } else {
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
        // Only code 1 marks the result successful; any other code, 0 included, leaves it false.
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
