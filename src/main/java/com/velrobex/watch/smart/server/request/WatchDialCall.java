/*
 * Sends watch face requests to the watch: asking whether a face id is installed, deleting one,
 * listing all, sending a parameter block and sending a face file. Each method records its command
 * in order, sets execute, sends through WearKitAPI and keeps the returned LeCall. The response or
 * failure clears execute and is passed to the caller's OnLeSendCallBack. Only one LeCall and one
 * order are held, so a new request replaces the previous one, and cancel and getOrder reflect only
 * the latest.
 */
package com.velrobex.watch.smart.server.request;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.core.LeCall;
import com.alvivik.wear.model.MessageBody;
import com.alvivik.wear.model.WearPacket;

public class WatchDialCall implements ICall {
    protected LeCall leCall;
    /**
     * Volatile because device callbacks clear it while other threads may read it through
     * isExecuted.
     */
    protected volatile boolean execute;

    protected byte[] order;

    /**
     * The id is sent as two little-endian bytes, so 258 becomes 0x02, 0x01. The reply's data bytes
     * and state code go to callBack.onLeResponse.
     */
    public ICall checkDialInstall(int dialId, OnLeSendCallBack callBack) {
        order = CMD.DIAL_IS_INSTALL.getBytes();
        execute = true;
        byte[] command = DataUtil.intToByteLittle(dialId, 2);  //小端序
        leCall = WearKitAPI.wz().sendMessage(MessageBody.build2AE4(CMD.DIAL_IS_INSTALL.getBytes(), command), new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onRequestState(int state) {
                if (callBack != null) {
                    callBack.onChanged(state);
                }
            }

            @Override
            public void onLeResponse(WearPacket response) {
                execute = false;
                // Unlike SendFileCall, no message is set on the response, and any state code is
                // passed on as a response rather than a failure.
                LeResponse body = new LeResponse<>();
                body.setBody(response.getDatas());
                body.setCode( response.getStateCode());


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
     * Uses the same two-byte little-endian id as checkDialInstall, but builds the body with
     * build2AE3.
     */
    public ICall delectDial(int dialId, OnLeSendCallBack callBack) {
        order  = CMD.DIAL_DELECT.getBytes();
        execute = true;
        byte[] command = DataUtil.intToByteLittle(dialId, 2);
        leCall = WearKitAPI.wz().sendMessage(MessageBody.build2AE3(CMD.DIAL_DELECT.getBytes(), command), new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onRequestState(int state) {
                if (callBack != null) {
                    callBack.onChanged(state);
                }
            }

            @Override
            public void onLeResponse(WearPacket response) {
                execute = false;
                LeResponse body = new LeResponse<>();
                body.setBody(response.getDatas());
                body.setCode( response.getStateCode());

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
     * Sends the command with no payload; the list comes back as the raw data bytes of the
     * response.
     */
    public ICall getAllDialLists( OnLeSendCallBack callBack) {
        order  =  CMD.GET_ALL_DIAL.getBytes();
        execute = true;
        leCall = WearKitAPI.wz().sendMessage(MessageBody.build2AE3(CMD.GET_ALL_DIAL.getBytes(), null),  new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onRequestState(int state) {
                if (callBack != null) {
                    callBack.onChanged(state);
                }
            }

            @Override
            public void onLeResponse(WearPacket response) {
                execute = false;
                LeResponse body = new LeResponse<>();
                body.setBody(response.getDatas());
                body.setCode( response.getStateCode());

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
     * The caller supplies the complete command bytes, which are sent unchanged.
     */
    public ICall sendDialSumParams(byte[] command, OnLeSendCallBack callBack) {
        order = CMD.DIAL.getBytes();
        execute = true;
        leCall = WearKitAPI.wz().sendMessage(MessageBody.build2AE0(CMD.DIAL.getBytes(), command), new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onRequestState(int state) {
                if (callBack != null) {
                    callBack.onChanged(state);
                }
            }

            @Override
            public void onLeResponse(WearPacket response) {
                execute = false;
                LeResponse body = new LeResponse<>();
                body.setBody(response.getDatas());
                body.setCode( response.getStateCode());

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
     * Built like SendFileCall.sendFileMessage, with type 35 on CHANNEL_2AE0 but the dial-file
     * command; its callbacks go through OnDailFileCallBack.
     */
    public ICall sendDialFile(byte[] command, String filePath, OnLeSendCallBack callBack) {
        order  =  CMD.DIAL_SING_FILE.getBytes();
        execute = true;
        MessageBody body = MessageBody.buildFileBody(35, MessageBody.CHANNEL_2AE0, CMD.DIAL_SING_FILE.getBytes(), filePath, command);
        leCall = WearKitAPI.wz().sendFileMessage(body, new OnDailFileCallBack(callBack));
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
        // Clears execute even when no call was held, so isExecuted is false after any cancel.
        if(leCall !=null){
            leCall.cancel();
            leCall =null;
        }
        execute = false;

    }


    /**
     * An inner, non-static class so its response and failure handlers can clear the outer execute
     * flag; otherwise it passes results on exactly as the inline callbacks do.
     */
    private class OnDailFileCallBack implements OnLeRequestCallBack<WearPacket> {
        private OnLeSendCallBack callBack;

        public OnDailFileCallBack(OnLeSendCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onRequestState(int state) {
            if (callBack != null) {
                callBack.onChanged(state);
            }
        }

        @Override
        public void onLeResponse(WearPacket response) {
            execute = false;
            LeResponse body = new LeResponse<>();
            body.setBody(response.getDatas());
            body.setCode( response.getStateCode());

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
    }
}
