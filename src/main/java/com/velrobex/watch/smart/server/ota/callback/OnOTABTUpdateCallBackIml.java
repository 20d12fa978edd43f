package com.velrobex.watch.smart.server.ota.callback;

import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.ota.model.OTAVersion;

/**
 * Empty adapter of OnOTABTUpdateCallBack: override only the events you need.
 */
public abstract class OnOTABTUpdateCallBackIml implements OnOTABTUpdateCallBack {
    @Override
    public void onVersion(LeResponse<OTAVersion> response, boolean hasNewVersion) {
    }

    @Override
    public void onDownCompleted(LeResponse<OTAVersion> response) {
    }

    @Override
    public void onSendCompleted(LeResponse<OTAVersion> response) {
    }

    @Override
    public void onDownLoading(int currentVersion, int lastVersion, long cur, long total, long diffTotal) {
    }

    @Override
    public void onOTASending(long cur, long total, long speed) {
    }

    @Override
    public void onLeFailure(int code, String msg) {
    }
}
