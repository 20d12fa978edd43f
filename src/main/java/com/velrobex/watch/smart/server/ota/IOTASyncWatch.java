package com.velrobex.watch.smart.server.ota;

import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.server.ota.model.OTADownModel;

import java.util.List;

/**
 * Sends downloaded Bluetooth firmware to the watch.
 */
public interface IOTASyncWatch {
    void installOTA(List<OTADownModel> models, OnLeSendCallBack callBack);

    void cancel();
}
