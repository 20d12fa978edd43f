package com.velrobex.watch.smart.server.ota.callback;

import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.ota.model.OTAVersion;

/**
 * Events of a Bluetooth firmware update: version found, downloaded, sent to the watch.
 */
public interface OnOTABTUpdateCallBack {
    void onVersion(LeResponse<OTAVersion> response, boolean hasNewVersion);

    void onDownCompleted(LeResponse<OTAVersion> response);

    void onSendCompleted(LeResponse<OTAVersion> response);

    void onDownLoading(int currentVersion, int lastVersion, long cur, long total, long diffTotal);

    void onOTASending(long cur, long total, long speed);

    void onLeFailure(int code, String msg);
}
