/*
 * Device tab page that opens the watch scan screen and, when the user is not logged in, sends
 * reconnect requests to the login screen instead of reconnecting.
 */
package com.velrobex.watch.ui.device;

import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.ui.DevicePagerUI;
import com.bralelio.net.NineSDK;

public class WatchPageUI extends DevicePagerUI {

    @Override
    protected void gotoScanDevice() {
        FRouter.build("/watch/ScanDeviceActivity").navigation();
    }

    @Override
    protected void onReconnect() {
        if (!NineSDK.login().isLogin()) {
            FRouter.build("/login/loginactivity").navigation();
            return;
        }
        super.onReconnect();
    }
}
