/*
 * Sends single watch-face commands to the watch, each wrapped in an IDialCallTask that the caller
 * can hold and cancel. Every method builds a task, sets its order to the command id, sends the
 * message through WearKitAPI.wz(), and stores the returned call in the task. The callbacks follow
 * one pattern: request state is forwarded as onChanged; a response becomes an LeResponse<byte[]>
 * whose body is the packet data and whose code is the packet state code; response and failure both
 * clear the task's execute flag before forwarding; progress passes through unchanged. The methods
 * differ only in command, message builder and payload: build2AE4 for the install check, build2AE3
 * for switch, delete and list, build2AE0 for parameters, and a file body for archive data. Results
 * reach the caller only through the given callback, which may be null.
 */
package com.velrobex.watch.smart.server.dial;

import android.util.Log;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.request.ICall;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.model.MessageBody;
import com.alvivik.wear.model.WearPacket;

public class IDialCallAPI {

    /***
     * 校验表盘是否已安装
     */
    public ICall checkDialInstall(int dailId, OnLeSendCallBack leResponseOnLeSendCallBack) {
        // The task is created first so the callbacks below can capture it and clear its flag.
        IDialCallTask mTask = new IDialCallTask();
        mTask.setOrder(CMD.DIAL_IS_INSTALL.getBytes());
        // The dial id is packed into two bytes by DataUtil.intToByteLittle; higher bits of larger
        // ids do not fit in those two bytes.
        byte[] data = DataUtil.intToByteLittle(dailId, 2);
        // This is the only command here built with build2AE4.
        mTask.setLeCall(WearKitAPI.wz().sendMessage(MessageBody.build2AE4(CMD.DIAL_IS_INSTALL.getBytes(), data), new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onRequestState(int status) {
                if (leResponseOnLeSendCallBack != null)
                    leResponseOnLeSendCallBack.onChanged(status);
            }

            @Override
            public void onLeResponse(WearPacket response) {
                // The task is marked finished before the caller runs, so a cancel made from inside
                // the callback finds it already done.
                mTask.setExecute(false);
                LeResponse<byte[]> lr = new LeResponse<>();
                lr.setBody(response.getDatas());
                // The raw watch state code is passed through; callers such as DialApiManager
                // compare it with LeResponse.SUCCESS.
                lr.setCode(response.getStateCode());
                if (leResponseOnLeSendCallBack != null)
                    leResponseOnLeSendCallBack.onLeResponse(lr);
            }

            @Override
            public void onLeProgress(long max, long pro, long unit) {
                if (leResponseOnLeSendCallBack != null)
                    leResponseOnLeSendCallBack.onLeProgress(max, pro, unit);
            }

            @Override
            public void onLeFailure(int error, String msg) {
                mTask.setExecute(false);
                if (leResponseOnLeSendCallBack != null)
                    leResponseOnLeSendCallBack.onLeFailure(error, msg);
            }

        }));
        return mTask;
    }

    /***
     * 切换表盘
     */
    public ICall switchDial(int dailId, OnLeSendCallBack onLeSendCallBack) {
        // Switching only sends the request; recording the new id on the device is left to the
        // caller, as DialApiManager.switchDial does on success.
        IDialCallTask mTask = new IDialCallTask();
        mTask.setOrder(CMD.SWITCH_DIAL.getBytes());
        // The payload uses the same two-byte id packing as the install check.
        byte[] data = DataUtil.intToByteLittle(dailId, 2);
        mTask.setLeCall(WearKitAPI.wz().sendMessage(MessageBody.build2AE3(CMD.SWITCH_DIAL.getBytes(), data), new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onRequestState(int status) {
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onChanged(status);
            }

            @Override
            public void onLeResponse(WearPacket response) {
                mTask.setExecute(false);
                LeResponse<byte[]> lr = new LeResponse<>();
                lr.setBody(response.getDatas());
                lr.setCode(response.getStateCode());
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeResponse(lr);
            }

            @Override
            public void onLeProgress(long max, long pro, long unit) {
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeProgress(max, pro, unit);
            }

            @Override
            public void onLeFailure(int error, String msg) {
                mTask.setExecute(false);
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeFailure(error, msg);
            }

        }));
        return mTask;
    }

    /***
     * 删除表盘
     */
    public ICall delectDial(int dailId, OnLeSendCallBack onLeSendCallBack) {
        // Deletion uses the same two-byte id payload on the 2AE3 channel as switching, and only
        // the command differs.
        IDialCallTask mTask = new IDialCallTask();
        mTask.setOrder(CMD.DIAL_DELECT.getBytes());
        byte[] data = DataUtil.intToByteLittle(dailId, 2);
        mTask.setLeCall(WearKitAPI.wz().sendMessage(MessageBody.build2AE3(CMD.DIAL_DELECT.getBytes(), data), new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onRequestState(int status) {
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onChanged(status);
            }

            @Override
            public void onLeResponse(WearPacket response) {
                // Logs the raw state code of the delete reply before it is forwarded.
                Log.e("表盘切换是否删除成功: ","==="+response.getStateCode());
                mTask.setExecute(false);
                LeResponse<byte[]> lr = new LeResponse<>();
                lr.setBody(response.getDatas());
                lr.setCode(response.getStateCode());
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeResponse(lr);
            }

            @Override
            public void onLeProgress(long max, long pro, long unit) {
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeProgress(max, pro, unit);
            }

            @Override
            public void onLeFailure(int error, String msg) {
                mTask.setExecute(false);
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeFailure(error, msg);
            }

        }));
        return mTask;
    }

    /***
     * 获取当前在表盘表内的id列表
     */
    public ICall getAllDialIDLists(OnLeSendCallBack onLeSendCallBack) {
        // Sends no payload; the reply body carries the id list as raw bytes, which this class does
        // not parse.
        IDialCallTask mTask = new IDialCallTask();
        mTask.setOrder(CMD.GET_ALL_DIAL.getBytes());
        mTask.setLeCall(WearKitAPI.wz().sendMessage(MessageBody
                        .build2AE3(CMD.GET_ALL_DIAL.getBytes(), null),
                new OnLeRequestCallBack<WearPacket>() {
                    @Override
                    public void onRequestState(int status) {
                        if (onLeSendCallBack != null)
                            onLeSendCallBack.onChanged(status);
                    }

                    @Override
                    public void onLeResponse(WearPacket response) {
                        mTask.setExecute(false);
                        LeResponse<byte[]> lr = new LeResponse<>();
                        lr.setBody(response.getDatas());
                        lr.setCode(response.getStateCode());
                        if (onLeSendCallBack != null)
                            onLeSendCallBack.onLeResponse(lr);
                    }

                    @Override
                    public void onLeProgress(long max, long pro, long unit) {
                        if (onLeSendCallBack != null)
                            onLeSendCallBack.onLeProgress(max, pro, unit);
                    }

                    @Override
                    public void onLeFailure(int error, String msg) {
                        mTask.setExecute(false);
                        if (onLeSendCallBack != null)
                            onLeSendCallBack.onLeFailure(error, msg);
                    }

                }));
        return mTask;
    }

    /***
     * 发送表盘参数
     */
    public ICall sendDialSumParams(byte[] param, OnLeSendCallBack onLeSendCallBack) {
        // The caller's parameter bytes are sent unchanged on the 2AE0 channel under CMD.DIAL.
        IDialCallTask mTask = new IDialCallTask();
        mTask.setOrder(CMD.DIAL.getBytes());
        mTask.setLeCall(WearKitAPI.wz().sendMessage(MessageBody.build2AE0(CMD.DIAL.getBytes(), param), new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onRequestState(int status) {
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onChanged(status);
            }

            @Override
            public void onLeResponse(WearPacket response) {
                mTask.setExecute(false);
                LeResponse<byte[]> lr = new LeResponse<>();
                lr.setBody(response.getDatas());
                lr.setCode(response.getStateCode());
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeResponse(lr);
            }

            @Override
            public void onLeProgress(long max, long pro, long unit) {
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeProgress(max, pro, unit);
            }

            @Override
            public void onLeFailure(int error, String msg) {
                mTask.setExecute(false);
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeFailure(error, msg);
            }

        }));
        return mTask;
    }

    /***
     * 发送表盘文件
     */
    public ICall sendDialFile(byte[] data, String dialName, OnLeSendCallBack onLeSendCallBack) {
        // Archive data goes through sendFileMessage rather than sendMessage, and transfer progress
        // reaches the caller through onLeProgress.
        IDialCallTask mTask = new IDialCallTask();
        mTask.setOrder(CMD.DIAL_SING_FILE.getBytes());
        // The file body carries the dial name with the data, on the 2AE0 channel under
        // DIAL_SING_FILE.
        MessageBody mb = MessageBody.buildFileBody(35, MessageBody.CHANNEL_2AE0, CMD.DIAL_SING_FILE.getBytes(), dialName, data);
        mTask.setLeCall(WearKitAPI.wz().sendFileMessage(mb, new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onRequestState(int status) {
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onChanged(status);
            }

            @Override
            public void onLeResponse(WearPacket response) {
                // A finished transfer is reported like any other command: the state code with the
                // watch's reply bytes.
                mTask.setExecute(false);
                LeResponse<byte[]> lr = new LeResponse<>();
                lr.setBody(response.getDatas());
                lr.setCode(response.getStateCode());
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeResponse(lr);
            }

            @Override
            public void onLeProgress(long max, long pro, long unit) {
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeProgress(max, pro, unit);
            }

            @Override
            public void onLeFailure(int error, String msg) {
                // A failed transfer also clears the flag, so the task cannot stay marked running
                // after an error.
                mTask.setExecute(false);
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeFailure(error, msg);
            }

        }));
        return mTask;
    }


}
