/*
 * Sets up a notification channel and posts the persistent foreground notification that shows the
 * watch connection state. build creates the channel on Android 8+ and should run before
 * showNotification. showNotification builds the notification through creatNotification and passes
 * it to startForeground under WATCH_ID. Tapping the notification opens the launcher activity given
 * by makeLaunchIntent.
 */
package com.velrobex.watch.smart.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.smart.R;

public class WearNotifaction {

    public static final String CHANNEL_ID = "watch_id";

    public static final int WATCH_ID = 0x432;

    private String CHANNEL_NAME;
    private String CHANNEL_DES;
    private NotificationManager manager;

    public void build(Context context) {

        CHANNEL_NAME = context.getString(R.string.channel_name);

        CHANNEL_DES = context.getString(R.string.channel_des);

        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel has default importance with sound and vibration turned off; on Android
            // 8+ these channel settings, not the builder's, govern how the notification alerts.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            channel.setDescription(CHANNEL_DES);

            channel.enableLights(true);

            channel.enableVibration(false);

            channel.setSound(null, null);

            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            manager.createNotificationChannel(channel);

        }
    }

    private Notification creatNotification(Context context, String notificationTitle,
                                           String notificationContent) {

        NotificationCompat.Builder NBB = new NotificationCompat.Builder(context, CHANNEL_ID);

        NBB.setSmallIcon(R.mipmap.notice_small_logo);

        NBB.setOngoing(true);

        NBB.setPriority(Notification.PRIORITY_HIGH);

        NBB.setSound(Uri.EMPTY);

        NBB.setVibrate(null);

        NBB.setLights(0, 0, 0);

        NBB.setVisibility(Notification.VISIBILITY_PRIVATE);

        // This later call overrides the PRIORITY_HIGH set above, so the builder ends with
        // PRIORITY_DEFAULT.
        NBB.setPriority(Notification.PRIORITY_DEFAULT);

        Intent launchIntent = makeLaunchIntent(context);

        PendingIntent pendingIntent = null;

        // Android 12+ requires an explicit mutability flag on a PendingIntent; request code 0 with
        // FLAG_UPDATE_CURRENT reuses and updates the same PendingIntent on each build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NBB.setContentIntent(pendingIntent);

        NBB.setShowWhen(false);

        NBB.setContentTitle(notificationTitle);

        NBB.setContentText(notificationContent);

        return NBB.build();
    }


    /**
     * Targets the launcher activity by class name within this app's package; NEW_TASK is needed
     * because the intent starts from outside an activity.
     */
    public static Intent makeLaunchIntent(Context context) {
        return new Intent("android.intent.action.MAIN")
                .addCategory("android.intent.category.LAUNCHER")
                .setComponent(new ComponentName(context.getPackageName(), "com.velrobex.watch.ui.LauncherActivity"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @SuppressLint("ForegroundServiceType")
    public void showNotification(Service service, String watchName, int state) {

        // state indexes connect_states and must lie within that array; the chosen label is joined
        // to watchName with no separator.
        String[] array = service.getResources().getStringArray(R.array.connect_states);

        Notification notification = creatNotification(service, SystemUtil.getAppName(service), array[state] + watchName);

        // Plain assignment replaces the flags the builder set, and then the no-clear and
        // foreground-service bits are added.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        notification.flags |= Notification.FLAG_NO_CLEAR;

        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;

        // The three-argument overload exists from Android 10; a type of 0 passes no foreground
        // service type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(WATCH_ID, notification, 0);
        } else {
            service.startForeground(WATCH_ID, notification);
        }

    }
}
