/*
 * Helpers for notification-listener access. They check whether this app appears among the enabled
 * listener packages and, if it does not, open the system listener settings for a result. Once
 * access is granted, they toggle MTNoticeService off and on so the system binds it again. The
 * Activity must forward its onActivityResult here, which returns true only for REQUEST_CODE with
 * access granted.
 */
package com.android.mt.watch.notice;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NoticeUtils {

    /**
     * Lets onActivityResult recognise the result of the settings screen opened by start.
     */
    public static final int REQUEST_CODE = 9528;

    public static boolean isNLServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && isNLServiceEnabled(activity)) {
            toggleNotificationListenerService(activity, MTNoticeService.class);
            return true;
        }
        return false;
    }

    public static void requestPermission(Activity activity) {
        if (!isNLServiceEnabled(activity)) {
            start(activity, REQUEST_CODE);
        } else {
            toggleNotificationListenerService(activity, MTNoticeService.class);
        }
    }

    public static void start(Activity activity,int requestCode) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toggleNotificationListenerService(Context context, Class<?> serviceClass) {
        PackageManager pm = context.getPackageManager();
        // Disabling and then re-enabling the component with DONT_KILL_APP makes the system drop
        // and rebind the listener without killing the process.
        pm.setComponentEnabledSetting(new ComponentName(context, serviceClass),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context, serviceClass),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static void unNableListenerService(Context context, Class<?> serviceClass) {
        // The component is disabled only while listener access is currently granted.
        if (!isNLServiceEnabled(context)){
            return;
        }
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, serviceClass),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static void unNableListenerService(Context context) {
        unNableListenerService(context, MTNoticeService.class);
    }
}
