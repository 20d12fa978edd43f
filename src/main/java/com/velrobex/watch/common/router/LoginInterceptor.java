package com.velrobex.watch.common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.bralelio.net.NineSDK;

/**
 * Stops a route that needs a login (FRouter's interceptor paths) while nobody is logged in;
 * FRouter's LoginNavigationCallback then opens the login path instead.
 */
@Interceptor(priority = 1, name = "login")
public class LoginInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (FRouter.router().containsInterceptorPath(postcard.getPath()) && !NineSDK.login().isLogin()) {
            callback.onInterrupt(new IllegalStateException("login needed for " + postcard.getPath()));
            return;
        }
        callback.onContinue(postcard);
    }
}
