/*
 * Listener for an OTA flow: version info with a must flag, download progress and its DownLoadinfo
 * result, update progress and its Integer result, and failures reported as a code and message.
 */
package com.velrobex.watch.smart.callback;

import com.velrobex.watch.smart.model.LeResponse;
import com.bralelio.net.download.DownLoadinfo;
import com.bralelio.net.model.ota.DeviceOTA;

public interface OnOTAUpdateListener {
    void onOTAInfo(LeResponse<DeviceOTA> response, boolean must);
    void onOTADownLoading(long progress, long total, long speed);
    void onOTADownloaded(LeResponse<DownLoadinfo> loads);
    void onOTAUpdateing(long progress, long total, long speed);
    void onOTAUpDated(LeResponse<Integer> response);
    void onLeFailure(int code, String message);
}
