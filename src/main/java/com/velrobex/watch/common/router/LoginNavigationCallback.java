/*
 * Navigation callback that ignores found, lost and arrival events. When a route is interrupted, it
 * opens the stored login route with the interrupted route's extras, so the login screen receives
 * the original arguments.
 */
package com.velrobex.watch.common.router;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginNavigationCallback implements NavigationCallback {
    private String loginPath;

    public LoginNavigationCallback(String loginPath) {
        this.loginPath = loginPath;
    }

    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        String path = postcard.getPath();
        Bundle bundle = postcard.getExtras();
        // With a null or empty login path, an interrupted route simply stops.
        if (!TextUtils.isEmpty(loginPath)) {
            ARouter.getInstance().build(loginPath)
                    .with(bundle)
                    .navigation();
        }
    }
}
