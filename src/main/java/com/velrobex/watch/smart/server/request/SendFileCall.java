/*
 * Sends a file to the watch through WearKitAPI and tracks the transfer. Each send method builds a
 * file message body, keeps the returned LeCall for cancel, and sets execute until a response or
 * failure arrives. Device callbacks are passed on to the caller's OnLeSendCallBack, with responses
 * wrapped in an LeResponse.
 */
package com.velrobex.watch.smart.server.request;

import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.core.LeCall;
import com.alvivik.wear.model.MessageBody;
import com.alvivik.wear.model.WearPacket;

public class SendFileCall implements ICall {
    protected LeCall leCall;
    protected byte[] order;
    /**
     * Volatile so that a value cleared inside a device callback is seen by a caller polling
     * isExecuted on another thread.
     */
    protected volatile boolean execute;

    /**
     * Uses file body type 36 with the caller's id over the SPP path, while sendFileMessage uses
     * type 35 on a fixed channel.
     */
    public ICall sendSppFileMessage(String id, byte[] order, byte[] command, String file, OnLeSendCallBack callBack) {
        this.order=order;
        MessageBody body = MessageBody.buildFileBody(36, id, order, file, command);
        // Set before sending so isExecuted stays true for the whole transfer; progress callbacks
        // leave it set.
        execute = true;
        leCall = WearKitAPI.wz().sendSppFileMessage(body, new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onRequestState(int state) {
                if(callBack!=null){
                    callBack.onChanged(state);
                }
            }

            @Override
            public void onLeResponse(WearPacket response) {
                execute = false;
                // Every response is passed on with message OK and the packet's own state code;
                // only onLeFailure signals an error.
                LeResponse body = new LeResponse<>();
                body.setBody(response.getDatas());
                body.setCode( response.getStateCode());
                body.setMessage("OK");
                if (callBack != null) {
                    callBack.onLeResponse(body);
                }
            }

            @Override
            public void onLeProgress(long current, long max, long progress) {
                if (callBack != null) {
                    callBack.onLeProgress(current, max, progress);
                }
            }

            @Override
            public void onLeFailure(int code, String error) {
                execute = false;
                if (callBack != null) {
                    callBack.onLeFailure(code, error);
                }
            }
        });
        return this;
    }

    /**
     * The command and the new LeCall are stored on this object, so a second send replaces the
     * first and cancel reaches only the latest.
     */
    public ICall sendFileMessage(byte[] order, byte[] command, String file, OnLeSendCallBack callBack) {
        this.order=order;
        execute = true;
        MessageBody body = MessageBody.buildFileBody(35, MessageBody.CHANNEL_2AE0, order, file, command);
        leCall = WearKitAPI.wz().sendFileMessage(body, new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onRequestState(int state) {
                if(callBack!=null){
                    callBack.onChanged(state);
                }
            }

            @Override
            public void onLeResponse(WearPacket response) {
                execute = false;
                LeResponse body = new LeResponse<>();
                body.setBody(response.getDatas());
                body.setCode( response.getStateCode());
                body.setMessage("OK");
                if (callBack != null) {
                    callBack.onLeResponse(body);
                }
            }

            @Override
            public void onLeProgress(long current, long max, long progress) {
                if (callBack != null) {
                    callBack.onLeProgress(current, max, progress);
                }
            }

            @Override
            public void onLeFailure(int code, String error) {
                execute = false;
                if (callBack != null) {
                    callBack.onLeFailure(code, error);
                }
            }
        });
        return this;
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
        // Dropping the reference makes a repeated cancel do nothing; the flag is cleared even when
        // nothing was running.
        if(leCall !=null){
           leCall.cancel();
            leCall = null;
        }
        execute = false;
    }
}
