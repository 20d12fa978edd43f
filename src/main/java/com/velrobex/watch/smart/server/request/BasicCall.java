package com.velrobex.watch.smart.server.request;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.model.LeResponse;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.core.LeCall;
import com.alvivik.wear.model.MessageBody;
import com.alvivik.wear.model.WearPacket;

/**
 * Base of the request helpers: sends one command on a BLE channel (2AE1, 2AE3, 2AE4) or a file on
 * 2AE0, and keeps the running call, its order and whether it still executes.
 */
public class BasicCall implements ICall {
    protected LeCall leCall;
    protected byte[] order;
    protected volatile boolean execute;

    public ICall send2AE1Message(CMD cmd, byte[] data, OnLeRequestCallBack<WearPacket> callBack) {
        return send(cmd, MessageBody.build2AE1(cmd.getBytes(), data), callBack);
    }

    public ICall send2AE3Message(CMD cmd, byte[] data, OnLeRequestCallBack<WearPacket> callBack) {
        return send(cmd, MessageBody.build2AE3(cmd.getBytes(), data), callBack);
    }

    public ICall send2AE4Message(CMD cmd, byte[] data, OnLeRequestCallBack<WearPacket> callBack) {
        return send(cmd, MessageBody.build2AE4(cmd.getBytes(), data), callBack);
    }

    /**
     * Sends a raw command on the channel a DataParams names (2AE0, 2AE3 or 2AE4); the answer comes
     * back as a LeResponse with the packet's data.
     */
    public ICall sendDataMessage(int channel, byte[] cmd, byte[] data, OnLeSendCallBack callBack) {
        MessageBody body;
        if (channel == DataParams.CHANNEL_2AE0) {
            body = MessageBody.build2AE0(cmd, data);
        } else if (channel == DataParams.CHANNEL_2AE4) {
            body = MessageBody.build2AE4(cmd, data);
        } else {
            body = MessageBody.build2AE3(cmd, data);
        }
        order = cmd;
        execute = true;
        leCall = WearKitAPI.wz().sendMessage(body, new CallState(new OnResultCallBack(callBack)));
        return this;
    }

    public ICall sendFileMessage(CMD cmd, byte[] data, String filePath, OnLeRequestCallBack<WearPacket> callBack) {
        order = cmd.getBytes();
        execute = true;
        MessageBody body = MessageBody.buildFileBody(MessageBody.LE_MODE, MessageBody.CHANNEL_2AE0, cmd.getBytes(), filePath, data);
        leCall = WearKitAPI.wz().sendFileMessage(body, new CallState(callBack));
        return this;
    }

    /**
     * Tells the watch to drop the file transfer of the given type (1 is firmware) and cancels it
     * here.
     */
    public void cancleSendFile(int type) {
        WearKitAPI.wz().sendMessage(MessageBody.build2AE3(CMD.CANCEL_FILE.getBytes(), DataUtil.intToByteLittle(type, 1)), null);
        cancel();
    }

    private ICall send(CMD cmd, MessageBody body, OnLeRequestCallBack<WearPacket> callBack) {
        order = cmd.getBytes();
        execute = true;
        leCall = WearKitAPI.wz().sendMessage(body, new CallState(callBack));
        return this;
    }

    protected interface CallAction<T> {
        void run(T callBack);
    }

    /**
     * Runs the action on the callback when there is one.
     */
    protected <T> void postCallBack(T callBack, CallAction<T> action) {
        if (callBack != null) {
            action.run(callBack);
        }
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

    public void release() {
        cancel();
    }

    /**
     * Clears the executing flag when the watch answers or the request fails, then passes the event
     * on.
     */
    private class CallState implements OnLeRequestCallBack<WearPacket> {
        private final OnLeRequestCallBack<WearPacket> callBack;

        CallState(OnLeRequestCallBack<WearPacket> callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onRequestState(int state) {
            if (callBack != null) callBack.onRequestState(state);
        }

        @Override
        public void onLeResponse(WearPacket packet) {
            execute = false;
            if (callBack != null) callBack.onLeResponse(packet);
        }

        @Override
        public void onLeProgress(long current, long total, long speed) {
            if (callBack != null) callBack.onLeProgress(current, total, speed);
        }

        @Override
        public void onLeFailure(int code, String message) {
            execute = false;
            if (callBack != null) callBack.onLeFailure(code, message);
        }
    }

    /**
     * Turns the watch's answer into a LeResponse for an OnLeSendCallBack. A subclass may read the
     * packet itself in onResult and return true; otherwise the packet's data and state code are
     * delivered as they are.
     */
    public class OnResultCallBack implements OnLeRequestCallBack<WearPacket> {
        private final OnLeSendCallBack callBack;

        public OnResultCallBack(OnLeSendCallBack callBack) {
            this.callBack = callBack;
        }

        protected boolean onResult(WearPacket packet, LeResponse response) {
            return false;
        }

        @Override
        public void onRequestState(int state) {
            postCallBack(callBack, c -> c.onChanged(state));
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onLeResponse(WearPacket packet) {
            LeResponse response = new LeResponse();
            if (onResult(packet, response)) {
                return;
            }
            response.setBody(packet.getDatas());
            response.setCode(packet.getStateCode());
            response.setMessage(packet.isSuccess() ? "OK" : "fail");
            postCallBack(callBack, c -> c.onLeResponse(response));
        }

        @Override
        public void onLeProgress(long current, long total, long speed) {
            postCallBack(callBack, c -> c.onLeProgress(current, total, speed));
        }

        @Override
        public void onLeFailure(int code, String message) {
            postCallBack(callBack, c -> c.onLeFailure(code, message));
        }
    }
}
