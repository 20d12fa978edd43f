package com.velrobex.watch.mine;

import android.content.Context;

import com.velrobex.watch.common.BasicProvider;
import com.velrobex.watch.common.router.FRouter;

/**
 * Starts the account part with the app: routes that need a login are sent to the login screen.
 */
public class LoginProvider extends BasicProvider {
    @Override
    protected void onInit(Context context) {
        FRouter.router().setLoginPath("/login/loginactivity");
    }
}
