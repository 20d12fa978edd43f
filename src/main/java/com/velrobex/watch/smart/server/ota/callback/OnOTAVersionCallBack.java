package com.velrobex.watch.smart.server.ota.callback;

import com.velrobex.watch.smart.server.ota.model.OTADownModel;
import com.velrobex.watch.smart.server.ota.model.OTAFileUrl;
import com.bralelio.net.model.ota.OtaBTModel;

import java.util.List;

/**
 * Version check and download of the Bluetooth firmware files.
 */
public interface OnOTAVersionCallBack {
    void onVersion(List<OtaBTModel> btModels, List<OTADownModel> models);

    void onDownCompleted(List<OTADownModel> models, List<OTAFileUrl> urls);

    void onDownLoading(int currentIndex, int totalCount, long totalLen, long currentLen, long speed);

    void onVersonFail(int code, String msg);
}
