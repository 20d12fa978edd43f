package com.velrobex.watchapp.healthuikit;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

/**
 * Starts ARouter once per test JVM (the host's ShadowARouterClassUtils lets it find the route
 * classes) and hands its static context each test's new application.
 */
final class Routes {
    private Routes() {
    }

    static void init(Application app) throws Exception {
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
