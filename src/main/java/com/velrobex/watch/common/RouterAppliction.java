package com.velrobex.watch.common;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.common.router.FRouter;

/**
 * The app's base Application: it applies the stored language to the app, starts the router and
 * sends routes that need a login to the login screen. Subclasses add their own start-up in
 * init, after calling super.init.
 */
public class RouterAppliction extends Application {

    public static final String LOGIN_PATH = "/login/loginactivity";

    @Override
    protected void attachBaseContext(Context base) {
        LocalLanguage.init(base);
        super.attachBaseContext(LocalLanguage.getAttachBaseContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    protected void init(Context base) {
        ARouter.init(this);
        FRouter.router().setLoginPath(LOGIN_PATH);
    }
}
