/*
 * Carries training sessions between the app and a connected watch through WearManager. Outgoing
 * commands (start, pause, restart, finish, max heart rate, gather rate and target) check the
 * connection, build a packet, and turn the send result into onSuccess or onFailed on the caller's
 * callback. Incoming packets are matched by command id: training-state packets become
 * onTrainStatus calls, and in-progress values are parsed from JSON and passed to onTrainValue on
 * the single registered listener. The constructor registers this object for data and connection
 * events, and release removes both registrations.
 */
package com.velrobex.watch.smart.trainservice.watch;

import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.train.WatchTrainValue;
import com.velrobex.watch.smart.trainservice.callback.OnWatchTrainCallBack;
import com.velrobex.watch.smart.trainservice.callback.OnWatchTrainListener;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class WatchTrainApi implements IWatchTrainApi, OnReceiveDataCallback<WearPacket>, OnWearConnectCallBack<WearDevice> {

    /**
     * The first four values name training states; every send callback below also reports
     * TRAIN_FINISH (0) as its failure code.
     */
    public static final int TRAIN_FINISH = 0;
    public static final int TRAIN_START = 1;
    public static final int TRAIN_PUASE = 2;
    public static final int TRAIN_RESTART = 3;

    /**
     * Reported through onFailed when a command is attempted while disconnected, and through
     * onTrainStatus when a connection fails.
     */
    public static final int TRAIN_DISCONNECT = 6;
    public static final int TRAIN_SENDFAIL = 7;

    /**
     * Holds a single listener for incoming status and values; a later setter call replaces it, and
     * while it is null incoming events are dropped.
     */
    private OnWatchTrainListener trainListener;
    public WatchTrainApi(){
        WearManager.wz().addOnReceiveCallback( this);
        WearManager.wz().addWearConnectCallBack(this);
    }


    @Override
    public void onReceiveData(WearPacket wearPacket) {
        // Both id checks run on every packet. The first payload byte is the state, and the
        // following bytes are read only when the payload holds at least three bytes.
        if (Arrays.equals(CMD.TRAIN_STATE.getBytes(),wearPacket.getId())){
            byte[] datas = wearPacket.getDatas();
            byte[] ret = DataUtil.readByteArry(datas,0,1);
            byte[] ret2 = null;
            if (datas.length>=3) {
                ret2  = DataUtil.readByteArry(datas,1,2);
            }
            // Stays -1 when the payload is shorter than three bytes, and the listener receives it
            // as the second argument.
            int ret2data = -1;
            if (ret2 !=null){
                ret2data = DataUtil.bytesIntLittle(ret2,2);
            }

            int type = DataUtil.bytesIntLittle(ret,1);//1开始,2暂停,0结束
            if (trainListener != null){
                trainListener.onTrainStatus(type,ret2data);
            }

        }
        if (Arrays.equals(CMD.TRAIN_ING_VALUE.getBytes(), wearPacket.getId())){
            // The payload bytes are decoded with the platform default charset before Gson parses
            // them into WatchTrainValue.
            String data = new String(wearPacket.getDatas());
            WatchTrainValue train_ing_value =  new Gson().fromJson(data, WatchTrainValue.class);
            if (trainListener != null){
                trainListener.onTrainValue(train_ing_value);
            }
        }
    }

    @Override
    public void setOnWatchTrainListener(OnWatchTrainListener trainListener) {
        this.trainListener = trainListener;
    }

    @Override
    public void onStartWatch(int type,OnWatchTrainCallBack callBack){
        // When disconnected, the callback gets TRAIN_DISCONNECT and nothing is sent.
        if (!WearManager.wz().isConnected()){
            if (callBack !=null) {
                callBack.onFailed(TRAIN_DISCONNECT, "disconnect");
            }
            return;
        }
        DataParams dataParams = DataParams.build2AE3(CMD.START_TRAIN,DataUtil.intToByteLittle(type, 1));
        WearManager.wz().sendData(dataParams, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse leResponse) {
                // Both an unsuccessful response and a transport failure end in onFailed with
                // TRAIN_FINISH; the transport's errorType and msg are not passed on.
                if (leResponse.isSuccess()) {
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }else {
                    if (callBack !=null) {
                        callBack.onFailed(TRAIN_FINISH, "start fail");
                    }
                }
            }
            @Override
            public void onLeFailure(int errorType, String msg) {
                if (callBack !=null) {
                    callBack.onFailed(TRAIN_FINISH, "start fail");
                }
            }
        });
    }

    @Override
    public void onReStartWatch( OnWatchTrainCallBack callBack) {
        // Restart and pause share one private sender and differ only in the single byte sent.
        onPuaseWatch(false,callBack);
    }

    @Override
    public void onPuaseWatch( OnWatchTrainCallBack callBack) {
        onPuaseWatch(true,callBack);
    }

    private void onPuaseWatch(boolean pausename, OnWatchTrainCallBack callBack) {
        if (!WearManager.wz().isConnected()){
            if (callBack !=null) {
                callBack.onFailed(TRAIN_DISCONNECT, "disconnect");
            }
            return;
        }
        // 0 暂停, 1 重新开始
        DataParams dataParams = DataParams.build2AE3(CMD.STOPORRES_TRIAN,DataUtil.intToByteLittle(pausename ?0:1, 1));
        WearManager.wz().sendData(dataParams, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse leResponse) {
                if (leResponse.isSuccess()) {
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }else {
                    if (callBack !=null) {
                        callBack.onFailed(TRAIN_FINISH, " fail");
                    }
                }
            }
            @Override
            public void onLeFailure(int errorType, String msg) {
                if (callBack !=null) {
                    callBack.onFailed(TRAIN_FINISH, " fail");
                }
            }
        });
    }

    @Override
    public void onFinisWatch(OnWatchTrainCallBack callBack) {
        if (!WearManager.wz().isConnected()){
            if (callBack !=null) {
                callBack.onFailed(TRAIN_DISCONNECT, "disconnect");
            }
            return;
        }
        // Finishing carries no payload; only the command id goes out.
        DataParams data = DataParams.build2AE3(CMD.FINISH_TRIAN,null);
        WearManager.wz().sendData(data, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse leResponse) {
                if (leResponse.isSuccess()) {
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }else {
                    if (callBack !=null) {
                        callBack.onFailed(TRAIN_FINISH, " fail");
                    }
                }
            }
            @Override
            public void onLeFailure(int errorType, String msg) {
                if (callBack !=null) {
                    callBack.onFailed(TRAIN_FINISH, " fail");
                }
            }
        });
    }

    @Override
    public void setMaxHeartTick(boolean enable, int heart, OnWatchTrainCallBack callBack) {
        // Unlike start, pause and finish, a disconnected watch makes this return without calling
        // the callback.
        if (!WearManager.wz().isConnected()) {
            return;
        }
        // Disabled or out-of-range values fall back to 255: enable=true with heart=180 sends 180,
        // while heart=300 or enable=false sends 255.
        int maxheart = 255;
        if (enable && heart <= 255 && heart >= 0){
            maxheart = heart;
        }
        DataParams data = DataParams.build2AE3(CMD.TRIAN_MAXHEART,DataUtil.intToByteLittle(maxheart, 1));
        WearManager.wz().sendData(data, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse leResponse) {
                if (leResponse.isSuccess()) {
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed(TRAIN_FINISH, " fail");
                    }
                }
            }

            @Override
            public void onLeFailure(int errorType, String msg) {
                if (callBack != null) {
                    callBack.onFailed(TRAIN_FINISH, " fail");
                }
            }
        });
    }

    /**
     * Not an interface override. It sends the rate command with no payload and, like
     * setMaxHeartTick, returns without calling back when disconnected.
     */
    public void onSetGatherRate(OnWatchTrainCallBack callBack){
        if (!WearManager.wz().isConnected()) {
            return;
        }
        DataParams data = DataParams.build2AE3(CMD.TRAIN_RATE,null);
        WearManager.wz().sendData(data, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse leResponse) {
                if (leResponse.isSuccess()) {
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed(TRAIN_FINISH, " fail");
                    }
                }
            }

            @Override
            public void onLeFailure(int errorType, String msg) {
                if (callBack != null) {
                    callBack.onFailed(TRAIN_FINISH, " fail");
                }
            }
        });
    }

    @Override
    public void setTarget(int type, float target, OnWatchTrainCallBack callBack) {
        // Returns without any callback when the watch is disconnected or when the target is
        // exactly 0.
        if (!WearManager.wz().isConnected()||target==0) {
            return;
        }
        // The JSON always carries "ty"; a type other than 0, 1 or 2 sends only that key.
        Map<String ,Integer> map = new HashMap<>();
        map.put("ty",type);
        if (type == 0){
            // The distance is scaled and then rounded, so 5.7 becomes 5700, giving
            // {"ty":0,"di":5700}.
            map.put("di",Math.round(target*1000));//距离目标，乘以1000
        }
        if (type == 1){
            // The float is truncated toward zero, so 350.9 kcal is sent as 350.
            map.put("ca",(int)target);//打算燃烧的卡路里数量
        }
        if (type == 2){
            map.put("tm",(int)(target));//时间目标
        }
        String datamap = new Gson().toJson(map);
        // The target JSON is sent as bytes through build2AE4 under the FINISH_TRIAN command id,
        // while the other commands here build with build2AE3.
        DataParams data = DataParams.build2AE4(CMD.FINISH_TRIAN,datamap.getBytes());
        WearManager.wz().sendData(data, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse leResponse) {
                // This log line runs on every response, before the success check.
                Log.e("onLeResponse: ","设置目标成功");
                if (leResponse.isSuccess()) {
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed(TRAIN_FINISH, " fail");
                    }
                }
            }

            @Override
            public void onLeFailure(int errorType, String msg) {
                if (callBack != null) {
                    callBack.onFailed(TRAIN_FINISH, " fail");
                }
            }
        });
    }

    @Override
    public void onConnecting(WearDevice data) {

    }

    @Override
    public void onConnected(WearDevice data) {

    }

    @Override
    public void onConnectState(WearDevice data, int connectState) {

    }

    @Override
    public void onConnectFailed(WearDevice data, int status, String errorMsg) {
        // Connection failure is the only connection event forwarded. The listener receives
        // TRAIN_DISCONNECT as the status type and -1 as the second value, the same path that watch
        // state packets use.
        if (trainListener != null){
            trainListener.onTrainStatus(TRAIN_DISCONNECT, -1);
        }
    }

    @Override
    public void release() {
        // Undoes both registrations made in the constructor; until this runs, WearManager keeps
        // delivering packets and connection events to this object.
        WearManager.wz().removeOnReceiveCallback( this);
        WearManager.wz().removeWearConnectCallBack(this);
    }
}
