/*
 * Manages the app's notification-listener access and relays what NoticeService broadcasts. A
 * process-wide singleton keeps a SharedPreferences flag recording whether the user turned
 * forwarding on, so init must run before any method that reads or writes that flag.
 * requestPermission sends the user to the system listener settings and onActivityResult stores the
 * outcome. register subscribes a NotifyBroadcastReceiver to the post and remove actions. When
 * access is granted and the flag is set, the listener component is disabled and then re-enabled so
 * the system reconnects it.
 */
package com.android.mt.watch.notice;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.android.mt.watch.log.MTLog;

import androidx.core.app.NotificationManagerCompat;


public class NoticeMsgManager {

    public  static final String NOTIFY_KEY = "opennotify";

    private SharedPreferences sharedPref;

    /**
     * Prevents registering the receiver twice; it is shared by every caller because the instance
     * is a singleton.
     */
    private boolean isReg = false;


    private NotifyBroadcastReceiver receiver;


    /**
     * Matched in onActivityResult to recognise the return from the settings screen opened by
     * start.
     */
    public static final int REQUEST_CODE = 9528;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that happen once.
     */
    public static final class SingleHold {
        private static final NoticeMsgManager INSTANCE = new NoticeMsgManager();

        private SingleHold() {
        }
    }

    public static NoticeMsgManager getInstance() {
        return SingleHold.INSTANCE;
    }


    public boolean hasCfgOpen() {
        return sharedPref.getBoolean(NOTIFY_KEY, false);
    }

    public void init(Context context) {
        //初始化键值数据
        sharedPref = context.getSharedPreferences("mtnotice", Context.MODE_MULTI_PROCESS);
        boolean hasListPss = isNLServiceEnabled(context);
        boolean hasOpen = hasCfgOpen();
        // Both checks must pass; granted access alone does not reconnect the listener unless
        // forwarding was also turned on.
        if (hasListPss && hasOpen) {
            Log.e("init: ", "==开启");
            toggleNotificationListenerService(context);
        }
    }

    public boolean isNLServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // Any other request code, or access still off after returning from settings, stores false
        // and returns false.
        if (REQUEST_CODE == requestCode) {
            boolean enabled = isNLServiceEnabled(activity);

            if (enabled) {
                toggleNotificationListenerService(activity, NoticeService.class);
                setHasOpen(true);
                return true;

            }
        }
        setHasOpen(false);
        return false;
    }

    public void register(Context context, NotifyBroadcastReceiver.OnNotifyListener onNotice) {

        boolean hasListPss = isNLServiceEnabled(context);
        boolean hasOpen = sharedPref.getBoolean(NOTIFY_KEY, false);
        // Repeats the reconnect from init on every call, even when the receiver is already
        // registered.
        if (hasListPss && hasOpen) {
            toggleNotificationListenerService(context);
        }

        if (!isReg) {
            MTLog.e("Log: ", "注册信息" + context.getPackageName());

            receiver = new NotifyBroadcastReceiver(onNotice);

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.sbn.post");
            filter.addAction("com.sbn.remove");
            // On Android 13 and up the receiver is marked not exported; older versions instead
            // require senders to hold the app's .permission.NOTICE permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter, context.getPackageName() + ".permission.NOTICE", null);
            }
            isReg = true;
        }
    }

    public void requestPermission(Activity activity) {
        // The flag is set before the settings screen opens; onActivityResult later overwrites it
        // with the real outcome.
        setHasOpen(true);
        boolean enabled = isNLServiceEnabled(activity);
        if (!enabled) {
            start(activity, REQUEST_CODE);
        } else {
            toggleNotificationListenerService(activity, NoticeService.class);
        }
    }

    public void setHasOpen(boolean flag) {
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean(NOTIFY_KEY, flag);
        edit.commit();
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Disabling and then re-enabling the component, with DONT_KILL_APP so the process keeps
     * running, makes the system drop and rebind the listener service.
     */
    public void toggleNotificationListenerService(Context context, Class<?> cls) {

        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, cls),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);


        pm.setComponentEnabledSetting(new ComponentName(context, cls),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Clears the flag and leaves the component disabled until one of the toggle methods enables it
     * again.
     */
    public void unNableListenerService(Context context) {
        setHasOpen(false);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, NoticeService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Clearing isReg makes a second call do nothing, and dropping receiver makes a later register
     * build a new one.
     */
    public void unregisterReceiver(Context context) {
        if (isReg) {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
            isReg = false;
        }
    }

    /**
     * Same as the two-argument overload, fixed to NoticeService.
     */
    public void toggleNotificationListenerService(Context context) {
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, NoticeService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);


        pm.setComponentEnabledSetting(new ComponentName(context, NoticeService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
