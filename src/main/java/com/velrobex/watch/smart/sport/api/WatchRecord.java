/*
 * Sends training-control commands to a connected watch. Each public method first checks the link
 * through WearManager and returns silently when it is down, so no callback fires. Otherwise it
 * builds a payload, wraps it in DataParams with a command code and sends it through WearManager.
 * Most payloads are a single value encoded by DataUtil.intToByteLittle into a build2AE3 frame, but
 * the training target is a JSON object sent in a build2AE4 frame. An AbsCallBack adapter turns the
 * transport's result into onSuccess or onFailed on the caller's OnWatchOrderCallBack.
 */
package com.velrobex.watch.smart.sport.api;

import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.train.TrainConstant;
import com.alvivik.wear.api.CMD;

import java.util.HashMap;
import java.util.Map;

public class WatchRecord {

    public boolean isConnected() {
        return WearManager.wz().isConnected();
    }

    /**
     * 通知手表开始运动
     *
     * @param type     运动类型
     * @param callBack 回调接口
     */
    public void onStart(int type, OnWatchOrderCallBack callBack) {
        // When the watch is not connected the method returns before sending, and callBack receives
        // neither success nor failure.
        if (!isConnected()) return;
        // The sport type becomes the command payload through intToByteLittle with a length
        // argument of 1.
        DataParams params = DataParams.build2AE3(CMD.START_TRAIN, DataUtil.intToByteLittle(type, 1));
        WearManager.wz().sendData(params, new AbsCallBack(callBack));
    }

    //手表暂停运动
    public void onPuase(OnWatchOrderCallBack callBack) {
        onPuaseOrRestar(true, callBack);
    }

    //手表继续运动
    public void onResume(OnWatchOrderCallBack callBack) {
        onPuaseOrRestar(false, callBack);
    }

    //运动结束
    public void onFinish(OnWatchOrderCallBack callBack) {
        if (!isConnected()) return;
        // Finishing carries no payload, so null is passed as the data.
        DataParams params = DataParams.build2AE3(CMD.FINISH_TRIAN, null);
        WearManager.wz().sendData(params, new AbsCallBack(callBack));
    }

    //是否暂停或继续
    private void onPuaseOrRestar(boolean isPuase, OnWatchOrderCallBack callBack) {
        if (!isConnected()) return;
        // Pause and resume share one command code and differ only in the payload value: 0 for
        // pause and 1 for resume.
        DataParams params = DataParams.build2AE3(CMD.STOPORRES_TRIAN, DataUtil.intToByteLittle(isPuase ? 0 : 1, 1));
        WearManager.wz().sendData(params, new AbsCallBack(callBack));
    }

    /**
     * 设置最大心率值
     *
     * @param isOpen   是否开启最大心率设置，不开启时使用250
     * @param maxValue 当前最大心率值，最大250
     */
    public void setMaxHeartTick(boolean isOpen, int maxValue, OnWatchOrderCallBack callBack) {
        if (!isConnected()) return;
        // With isOpen false the value is always 250. With isOpen true, anything outside 0..250
        // also becomes 250: 300 gives 250, -5 gives 250, and 180 stays 180.
        maxValue = isOpen ?
                maxValue > 250 || maxValue < 0 ? 250 : maxValue : 250;
        DataParams params = DataParams.build2AE3(CMD.TRIAN_MAXHEART, DataUtil.intToByteLittle(maxValue, 1));
        WearManager.wz().sendData(params, new AbsCallBack(callBack));
    }

    /**
     * 设置汇报数据频率
     *
     * @param value    多长时间汇报一次
     */
    public void onSetGatherRate(int value, OnWatchOrderCallBack callBack) {
        if (!isConnected()) return;
        // The rate value is passed on unchanged, with no range check here.
        DataParams params = DataParams.build2AE3(CMD.TRAIN_RATE, DataUtil.intToByteLittle(value, 1));
        WearManager.wz().sendData(params, new AbsCallBack(callBack));
    }

    /**
     * 是否开启自动心率采集
     */
    public void onOpenGetRate(boolean isAuto, OnWatchOrderCallBack callBack) {
        if (!isConnected()) return;
        // The flag is sent as 1 for automatic collection and 0 otherwise.
        DataParams params = DataParams.build2AE3(CMD.TRAIN_ATUO_RATE, DataUtil.intToByteLittle(isAuto ? 1 : 0, 1));
        WearManager.wz().sendData(params, new AbsCallBack(callBack));
    }

    /**
     * 设置运动目标
     *
     * @param type     目标类型
     * @param value    目标值
     */
    public void setTarget(int type, float value, OnWatchOrderCallBack callBack) {
        if (!isConnected()) return;
        // The JSON object always holds "ty" and adds a value key only when the type matches one of
        // the three target constants. An unknown type sends "ty" alone.
        Map<String, Object> map = new HashMap<>();
        map.put("ty", type);
        if (type == TrainConstant.TARGET_KM) {
            // The float value is truncated by the int cast, so 5.8 is sent as 5.
            map.put("di", (int) value);
        }
        if (type == TrainConstant.TARGET_CAL) {
            map.put("ca", (int) value);
        }
        if (type == TrainConstant.TARGET_TM) {
            map.put("tm", (int) value);
        }
        String josn = new Gson().toJson(map);
        Log.d("设置运动目标: ", josn);
        // The JSON text is sent as bytes from String.getBytes(), which uses the platform default
        // charset.
        DataParams params = DataParams.build2AE4(CMD.TRIAN_TARGET, josn.getBytes());
        WearManager.wz().sendData(params, new AbsCallBack(callBack));
    }

    /**
     * Adapts the low-level OnLeSendCallBack to the caller's OnWatchOrderCallBack, and tolerates a
     * null caller callback in every path.
     */
    private class AbsCallBack implements OnLeSendCallBack {
        private OnWatchOrderCallBack callBack;

        public AbsCallBack(OnWatchOrderCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onLeResponse(LeResponse response) {
            // A response that arrives but is not successful is reported as code 0 with "fail".
            // Transport failures in onLeFailure pass their own code and message instead.
            if (response.isSuccess()) {
                if (callBack != null)
                    callBack.onSuccess();
            } else {
                if (callBack != null)
                    callBack.onFailed(0, "fail");
            }
        }

        /**
         * Progress events are ignored, since these commands report only a final result.
         */
        @Override
        public void onLeProgress(long total, long current, long percent) {
        }

        @Override
        public void onLeFailure(int code, String msg) {
            if (callBack != null) {
                callBack.onFailed(code, msg);
            }
        }

        /**
         * Notification changes are ignored.
         */
        @Override
        public void onChanged(int notifyType) {

        }
    }
}
