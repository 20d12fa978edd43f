package com.velrobex.host;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

/**
 * Part of the Android host: each test is a new app process, but ARouter keeps the context of
 * its first start in a static field. Starts ARouter once per JVM (ShadowARouterClassUtils lets
 * it find the route classes) and hands its static context each test's new application, as a
 * fresh process would have.
 */
public final class Routes {
    private Routes() {
    }

    public static void init(Application app) throws Exception {
        Class<?> inner = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        if ((boolean) hasInit.get(null)) {
            Field context = inner.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
            return;
        }
        ARouter.init(app);
    }
}
