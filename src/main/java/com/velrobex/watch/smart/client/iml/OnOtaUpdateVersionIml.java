/*
 * Adapter with empty bodies for every OnOTAUpdateListener method, so a subclass overrides only the
 * events it needs. It is abstract although nothing is left to implement, so it can only be used
 * through a subclass, such as an anonymous one.
 */
package com.velrobex.watch.smart.client.iml;

import com.velrobex.watch.smart.callback.OnOTAUpdateListener;
import com.velrobex.watch.smart.model.LeResponse;
import com.bralelio.net.download.DownLoadinfo;
import com.bralelio.net.model.ota.DeviceOTA;

public abstract class OnOtaUpdateVersionIml implements OnOTAUpdateListener {
    @Override
    public void onOTAInfo(LeResponse<DeviceOTA> response, boolean must) {
    }

    @Override
    public void onOTADownLoading(long progress, long total, long speed) {
    }

    @Override
    public void onOTADownloaded(LeResponse<DownLoadinfo> loads) {
    }

    @Override
    public void onOTAUpdateing(long progress, long total, long speed) {
    }

    @Override
    public void onOTAUpDated(LeResponse<Integer> response) {
    }

    /**
     * A subclass that does not override this silently ignores failures.
     */
    @Override
    public void onLeFailure(int errorCode, String message) {

    }
}
