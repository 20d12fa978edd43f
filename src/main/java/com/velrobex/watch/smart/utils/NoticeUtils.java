/*
 * Checks and requests notification listener access for this app, and restarts a listener component
 * passed in as cls. requestPermission either opens the system listener settings with REQUEST_CODE
 * or, when access is already granted, toggles the component. The calling activity has to forward
 * its result to onActivityResult, which toggles the component once access has been granted.
 * gotoNotificationAccessSetting opens the same screen without waiting for a result.
 */
package com.velrobex.watch.smart.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;

import java.util.Set;

public class NoticeUtils {

    /**
     * Links the settings screen that requestPermission opens through start to the check in
     * onActivityResult, so both rely on this one value.
     */
    public static final int REQUEST_CODE = 9528;

    /**
     * 是否授予通知访问权
     * 判断notification Bar权限是否打开
     *
     * @return 授权了返回true
     */
    public static boolean isNLServiceEnabled(Context context) {
        // Access counts as granted when this app's package name is in the set of packages enabled
        // as notification listeners.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        if (packageNames.contains(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 请求打开 notification Bar权限界面
     */
    public static void requestPermission(Activity activity, Class<?> cls) {
        if (!isNLServiceEnabled(activity)) {
            start(activity, REQUEST_CODE);
        } else {
            toggleNotificationListenerService(activity, cls);
        }

    }


    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 重新开启通知监听服务
     */
    public static void toggleNotificationListenerService(Context context, Class<?> cls) {
        PackageManager pm = context.getPackageManager();
        //如果服务已被启动执行下面代码,会重启service
        pm.setComponentEnabledSetting(new ComponentName(context, cls),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // The component is disabled first and enabled second. DONT_KILL_APP keeps either call from
        // stopping the app process, and the pair leaves the component enabled.
        pm.setComponentEnabledSetting(new ComponentName(context, cls),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }


    /**
     * 禁用此服务
     */
    public static void unNableListenerService(Context context, Class<?> cls) {
        // Makes no change when this package has not been granted listener access.
        if (!isNLServiceEnabled(context)) return;
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, cls),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }


    /**
     * 在接收到请求结果后执行相关操作
     */
    public static boolean onActivityResult(Activity activity, int requestCode, Class<?> cls) {
        // Any other request code, or a result where access is still not granted, returns false so
        // the caller can handle it.
        if (requestCode == REQUEST_CODE) {
            if (isNLServiceEnabled(activity)) {
                toggleNotificationListenerService(activity, cls);
                return true;
            }
        }
        return false;
    }

    public static boolean gotoNotificationAccessSetting(Context context) {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {//普通情况下找不到的时候需要再特殊处理找一次
            try {
                Intent intent = new Intent();
                // Fallback that targets the settings app's notification access activity directly
                // by class name, with an extra naming the fragment to show. The method returns
                // false only if this attempt also throws.
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(intent);
                return true;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }
}
