/*
 * Sends the watch's language and unit settings as single-byte SET_LANG and SET_UNIT commands. Each
 * returns the ICall from sendData and leaves the reply to the caller's OnLeSendCallBack.
 */
package com.velrobex.watch.smart.ui.setting;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.server.request.ICall;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

public class SystemWatchSet {
    public static ICall setLangValue(int language, OnLeSendCallBack leSendCallBack) {
        WearDevice device = WearManager.wz().getWearDevice();
        // When a device is connected and WBuild.isFDWatch is false for its id, language codes 0
        // and 1 are swapped, so 0 is sent as 1 and 1 as 0. Other codes, and every code when no
        // device is connected, pass through unchanged.
        if(device!=null && !WBuild.isFDWatch(device.getDeviceId())) {
            if (language == 0)
                language = 1;
            else if (language == 1)
                language = 0;
        }
        byte[] lang = DataUtil.intToByteLittle(language, 1);
        DataParams params = DataParams.build2AE3(CMD.SET_LANG,lang);
        return WearManager.wz().sendData(params,leSendCallBack);
    }

    public static ICall setUnitMode(int mode, OnLeSendCallBack leSendCallBack) {
        // The mode is sent exactly as given, without any per-device remapping.
        byte[] byteMode = DataUtil.intToByteLittle(mode, 1);
        DataParams params = DataParams.build2AE3(CMD.SET_UNIT,byteMode);
        return WearManager.wz().sendData(params,leSendCallBack);
    }
}
