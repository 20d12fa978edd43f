/*
 * Stores a water-drinking reminder setup as JSON in a private SharedPreferences file and posts a
 * local notification when the current minute matches that setup. noticeWaterRemind loads the saved
 * model and stops unless one exists, it is switched on and the user is logged in through NineSDK.
 * It then checks the daily reminder and the interval reminder separately, so both can fire in one
 * call. Both checks compare only the hour and minute of the device clock, so any call inside a
 * matching minute posts again. showNotifaction registers the channel on Android 8 and later and
 * always posts under the same id, which opens the app's launcher screen when tapped.
 */
package com.velrobex.watch.smart.waternotice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.smart.R;
import com.velrobex.watchapp.healthuikit.water.remind.DaiyRemind;
import com.velrobex.watchapp.healthuikit.water.remind.IntervalRemind;
import com.velrobex.watchapp.healthuikit.water.remind.WaterRemind;
import com.bralelio.net.NineSDK;

import java.util.Calendar;

public class WaterNotifaction {
    /**
     * Preferences key under which the Gson JSON of the WaterRemind model is kept.
     */
    public static final String REMIND_MODEL = "remode";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Fixed notification id, so a new reminder replaces any water reminder still showing instead
     * of stacking.
     */
    private static final int WATER_ID = 4;
    /**
     * Channel id is constant, so from the second call on createNotificationChannel finds the
     * channel already present and only its name and description can change.
     */
    private static final String CHANNEL_ID = "water";
    /**
     * Rebuilt from the app name and title string on each showNotifaction call.
     */
    private String CHANNEL_NAME;
    private String CHANNEL_DES;
    private NotificationCompat.Builder notificationBuilder;
    private Notification notification;
    private NotificationManager manager;

    public WaterNotifaction(Context context) {
        // Every instance works on the same "waterremind" preferences file, so a model saved
        // through one instance is read by any other.
        preferences = context.getSharedPreferences("waterremind", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    // 保存设置数据
    public void setRemindModel(WaterRemind remode) {
        Gson gson = new Gson();
        String remodeJson = gson.toJson(remode);
        // commit writes synchronously, so the JSON is on disk before this returns.
        preferences.edit().putString(REMIND_MODEL, remodeJson).commit();
    }

    //获取模型
    public WaterRemind getRemindModel() {
        String remodeJson = preferences.getString(REMIND_MODEL, "");
        // Nothing saved yet gives an empty string, which is reported as null so callers can skip
        // reminders.
        if (TextUtils.isEmpty(remodeJson)) return null;
        Gson gson = new Gson();
        WaterRemind model = gson.fromJson(remodeJson, WaterRemind.class);
        return model;
    }


    /**
     * Entry point that checks the saved reminders against the current time and notifies on a
     * match.
     */
    public void noticeWaterRemind(Context context) {
        WaterRemind m = getRemindModel();
        if (m == null) return;
        if (!m.isOpen()) return;
        // Reminders are suppressed while no user is logged in, even when the model is switched on.
        if (!NineSDK.login().isLogin()) return;
        //每日提醒
        if (m.getDaiyRemind() != null && m.getDaiyRemind().isCheck()) {
            noticeDialRemind(context, m.getDaiyRemind());
        }
        //每隔多久 提醒一次
        if (m.getIntervalRemind() != null && m.getIntervalRemind().isCheck()) {
            // Not an else: when the daily time and an interval slot fall in the same minute, both
            // post, and the second replaces the first because they share one id.
            noticeIntervalRemind(context, m.getIntervalRemind());
        }
    }

    //每天几点 几分提醒一次 就发送通知
    public void noticeDialRemind(Context context, DaiyRemind daiyRemind) {
        //每日定时提醒  比较当前的小时跟分钟 是否等于提醒的时间小时分钟 就提醒
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is 0–23 in the default time zone, the same scale used for the saved reminder
        // hour.
        int nhour = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);

        int noticeHour = daiyRemind.getHour();
        int noticeMintues = daiyRemind.getMinute();

        // Exact hour and minute match: a reminder at 8:30 fires for any call made from 08:30:00 to
        // 08:30:59.
        if (noticeHour == nhour && noticeMintues == mins) {
            showNotifaction(context);
        }
    }


    // 在开始时间到结束时间之间 每隔 interval 分钟 提醒一次
    //开始时间结束时间是同一天
    public void noticeIntervalRemind(Context context, IntervalRemind intervalRemind) {
        // Start and end are epoch millis, but only their hour and minute are read below; the date
        // part plays no role.
        long startTime = intervalRemind.getStartTime();
        long endTime = intervalRemind.getEndTime();
        int interval = intervalRemind.getInterval();

        // 获取当前的时间
        Calendar calendar = Calendar.getInstance();
        int nhour = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);

        //开始时间的时间 时分秒
        calendar.setTimeInMillis(startTime);
        calendar.set(Calendar.SECOND, 0);
        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        int startMins = calendar.get(Calendar.MINUTE);


        //结束时间 时分秒
        calendar.setTimeInMillis(endTime);
        int endhour = calendar.get(Calendar.HOUR_OF_DAY);
        int endMins = calendar.get(Calendar.MINUTE);

        // 当前 时分秒 等于 开始时间 或者结束时间就提醒一次
        if (nhour == startHour && mins == startMins) {
            showNotifaction(context);
            // Returning here keeps the interval test below from posting a second time at the start
            // minute, where the elapsed time is 0 and 0 % interval is 0.
            return;
        }
        if (nhour == endhour && mins == endMins) {
            showNotifaction(context);
            return;
        }

        // When the end falls in the midnight hour, hour 0 is counted as 24 so that times just after
        // midnight sort after 23:59. For example, 00:15 becomes 1455, so a 22:00–00:30 range spans 1320 to 1470.
        int startMinutes = startHour == 0 && endhour == 0 ? 24 * 60 + startMins : startHour * 60 + startMins;
        // Counting the current hour 0 as 24 happens only when the end hour is also 0, keeping the
        // current time on the same shifted scale as the end.
        int curTotalMinutes = (nhour == 0 && endhour == 0 ? 24 * 60 : nhour * 60) + mins;
        int endMinutes = endhour == 0 ? 24 * 60 + endMins : endhour * 60 + endMins;


        // Worked case: start 08:00, end 20:00, interval 30 gives start 480 and end 1200; at 09:30
        // the current value is 570, elapsed 90, 90 % 30 is 0, so it notifies, while at 09:40 the
        // elapsed 100 does not.
        if (curTotalMinutes >= startMinutes && curTotalMinutes <= endMinutes) {
            int total = curTotalMinutes - startMinutes;
            if (total % interval == 0) {
                showNotifaction(context);
                return;
            }
        }


    }

    /**
     * Builds the channel, tap action and notification from string resources and posts them; the
     * caller decides whether the time matches.
     */
    public void showNotifaction(Context context) {
        String title = context.getResources().getString(R.string.watch_notic_water_title);
        String des = context.getResources().getString(R.string.watch_notic_water_des);
        String appName = SystemUtil.getAppName(context);
        CHANNEL_NAME = appName + title;
        CHANNEL_DES = title;
        Intent intent = makeLaunchIntent();
        PendingIntent pendingIntent = null;
        // From Android 12 a PendingIntent must state whether it is mutable, so FLAG_IMMUTABLE is
        // added there; FLAG_UPDATE_CURRENT reuses the one PendingIntent with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8; on those versions the channel's
        // importance, lights and vibration govern the alert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(CHANNEL_DES);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
        }
        int appIntIcon = SystemUtil.getAppIntIcon(context);
        notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        notificationBuilder.setContentTitle(appName + title)
                .setContentText(des)
                .setSubText(des)
                .setSmallIcon(appIntIcon)
                .setTicker(appName + des)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        notification = notificationBuilder.build();
        // Posts the notification, or replaces the previous one with the same id.
        manager.notify(WATER_ID, notification);
    }

    /**
     * An explicit launcher intent for the app's LauncherActivity; the MAIN/LAUNCHER pair with
     * RESET_TASK_IF_NEEDED makes a tap behave like opening the app from its icon.
     */
    public Intent makeLaunchIntent() {
        Intent intent =
                new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(new ComponentName("com.velrobex.watchapp.android", "com.velrobex.watch.ui.LauncherActivity"))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }
}
