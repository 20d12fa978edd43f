package com.velrobex.watch.smart.server.ota;

import com.velrobex.watch.smart.server.ota.callback.OnOTAVersionCallBack;
import com.velrobex.watch.smart.server.ota.model.OTADownModel;
import com.alvivik.wear.model.WearDevice;

import java.util.List;

/**
 * Finds and downloads the Bluetooth firmware offered for a watch.
 */
public interface IOTADownLoad {
    void setOnOTADownLoadCallBack(OnOTAVersionCallBack onOTAVersionCallBack);

    void onCheckVersion(WearDevice wearDevice);

    void onDownLoadOtaFile(List<OTADownModel> downModels);

    void cancel();
}
