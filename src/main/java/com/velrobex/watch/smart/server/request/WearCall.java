/*
 * Base request object for watch settings and status: alarms, user profile, weather, battery and
 * the find-watch alert, each sent through send2AE3Message or send2AE4Message. The constructor
 * registers the instance with WearKitAPI as a read-data listener and release removes it, so each
 * instance stays registered until it is released. Battery levels reach onBattyCallBack both from
 * an explicit battery request and from unsolicited read data.
 */
package com.velrobex.watch.smart.server.request;

import android.bluetooth.BluetoothDevice;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.callback.OnBattyCallBack;
import com.velrobex.watch.smart.callback.OnFindWatchListener;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.alarm.AlarmBody;
import com.velrobex.watch.smart.model.user.UserData;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnAbsRequestBack;
import com.alvivik.wear.callback.OnReadDataCallback;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;

public class WearCall extends BasicCall implements OnReadDataCallback<BluetoothDevice> {
    private OnBattyCallBack onBattyCallBack;

    public WearCall() {
        WearKitAPI.wz().addOnReadDataCallback(this);
    }

    public void setOnBattyCallBack(OnBattyCallBack onBattyCallBack) {
        this.onBattyCallBack = onBattyCallBack;
    }

    public ICall getAlarmLists(OnLeSendCallBack callBack) {
        // The reply data is parsed as JSON into AlarmBody. Malformed JSON, or the null that Gson
        // returns for empty input, is reported as failure -1, and both branches return true after
        // posting their result.
        return send2AE3Message(CMD.GET_ALARM, null, new OnResultCallBack(callBack) {
            @Override
            protected boolean onResult(WearPacket response, LeResponse body) {
                String json = new String(response.getDatas());
                AlarmBody data;
                try {
                    data = new Gson().fromJson(json, AlarmBody.class);
                } catch (JsonSyntaxException e) {
                    data = null;
                }
                if (data == null) {
                    postCallBack(callBack, c -> c.onLeFailure(-1, "fail"));
                    return true;
                }
                body.setBody(data);
                // A parsed list is always reported with code 1, not with the packet's state code.
                body.setCode( 1);
                body.setMessage("OK");
                postCallBack(callBack, c -> c.onLeResponse(body));
                return true;
            }
        });
    }

    public ICall setAlarmLists(String json, OnLeSendCallBack callBack) {
        return send2AE4Message(CMD.SET_ALARM, json.getBytes(), new OnResultCallBack(callBack));
    }

    public ICall syncUserData(String json, OnLeSendCallBack callBack) {
        // Empty input gives a null UserData, which throws NullPointerException at the first
        // getter, and malformed input throws JsonSyntaxException; either way nothing is sent.
        UserData data = new Gson().fromJson(json, UserData.class);
        // Packs the fields little-endian into 13 bytes in this fixed order (1+1+1+2+4+2+1+1); a
        // weight of 70, for example, becomes 0x46, 0x00.
        byte[] command = DataUtil.byteMergerAll(
                DataUtil.intToByteLittle(data.getAge(), 1),
                DataUtil.intToByteLittle(data.getGender(), 1),
                DataUtil.intToByteLittle(data.getHeight(), 1),
                DataUtil.intToByteLittle(data.getWeight(), 2),
                DataUtil.intToByteLittle(data.getSteps(), 4),
                DataUtil.intToByteLittle(data.getFatBurTime(), 2),
                DataUtil.intToByteLittle(data.getStand(), 1),
                DataUtil.intToByteLittle(data.getHourType(), 1)
        );
        return send2AE4Message(CMD.USER_DATA, command, new OnResultCallBack(callBack));
    }

    public ICall syncWeather(String json, OnLeSendCallBack callBack) {
        return send2AE4Message(CMD.WEATHER, json.getBytes(), new OnResultCallBack(callBack));
    }


    /**
     * The reply's state code is used as the battery level. It is written into the cached
     * WearDevice when one is connected, and it goes to both the instance listener and this call's
     * callback.
     */
    public ICall getDeviceBatty(OnBattyCallBack callBack) {
        return send2AE3Message(CMD.BATTY, null, new OnAbsRequestBack<WearPacket>() {
            @Override
            public void onLeResponse(WearPacket response) {
                //更新实时的电量百分比
                WearDevice wearDevice = WearKitAPI.wz().getWearDevice();
                if (wearDevice != null) {
                    wearDevice.setBatty(response.getStateCode());
                    WearKitAPI.wz().setWearDevice(wearDevice);
                }
                if (onBattyCallBack != null) {
                    onBattyCallBack.onBatty(response.getStateCode());
                }
                if (callBack != null) {
                    callBack.onBatty(response.getStateCode());
                }
            }
        });
    }


    public ICall findWatch(boolean isOpen, OnFindWatchListener listener) {

        // 1 asks the watch to start the alert and 0 to stop it.
        byte[] command = DataUtil.intToByteLittle(isOpen ? 1 : 0, 1);
        return send2AE3Message(CMD.FIND_WEAR, command, new OnAbsRequestBack<WearPacket>() {
            @Override
            public void onLeResponse(WearPacket response) {
                int stateCode = response.getStateCode();

                // The result is true when a state code of 1 matches the request. A start answered
                // with 1 gives true, a stop answered with 0 also gives true, and a stop answered
                // with 1 gives false.
                boolean result = false;
                if (stateCode == 1) {
                    result = isOpen ? true : false;
                } else {
                    result = isOpen ? false : true;
                }
                if (listener != null) {
                    listener.findWatch(result, OnFindWatchListener.APP_ACTIVE);
                }
            }

            @Override
            public void onLeFailure(int code, String error) {
                if (listener != null) {
                    listener.onFindFailed(code, error);
                }
            }
        });
    }


    @Override
    public void onReadData(BluetoothDevice device, byte[] value) {
        WearDevice wearDevice = WearDevice.formatDevice(new WearDevice(), value);
        if (onBattyCallBack != null) {
            onBattyCallBack.onBatty(wearDevice.getBatty());
        }
    }

    @Override
    public void release() {
        // Unregistering here balances the registration made in the constructor.
        super.release();
        WearKitAPI.wz().removeOnReadDataCallback(this);
    }

}
