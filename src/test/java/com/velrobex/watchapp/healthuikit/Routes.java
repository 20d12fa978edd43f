package com.velrobex.watchapp.healthuikit;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Lets ARouter find the compiled route classes as it would on a device: there it lists them from
 * the APK's dex and caches the names; Robolectric has no dex, so the cache is filled from the
 * class path before init.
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
        String pkg = "com.alibaba.android.arouter.routes";
        Set<String> names = new HashSet<>();
        for (URL url : java.util.Collections.list(Routes.class.getClassLoader().getResources(pkg.replace('.', '/')))) {
            File[] files = new File(url.toURI()).listFiles();
            for (File f : files == null ? new File[0] : files) {
                if (f.getName().endsWith(".class")) {
                    names.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
                }
            }
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        SharedPreferences sp = app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
        sp.edit().putStringSet("ROUTER_MAP", names).putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode).commit();
        ARouter.init(app);
    }
}
