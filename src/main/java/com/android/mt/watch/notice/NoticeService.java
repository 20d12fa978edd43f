/*
 * Receives every notification the system posts or removes, converts those from recognised
 * messaging and phone apps into NotifyEnty objects and broadcasts them within the app. Each
 * callback reads the package, title, text and post time and hashes them with makeSHA1Hash. It
 * sends only when that hash differs from the last one seen by that callback, the macthCode result
 * is 1 to 4 and the text passes filterMSG. Post and remove keep separate last-hash fields, and
 * NoticeMsgManager registers the receiver for both actions.
 */
package com.android.mt.watch.notice;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.android.mt.watch.log.MTLog;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;

public class NoticeService extends NotificationListenerService {


    public static final String QQ = "com.tencent.mobileqq";
    public static final String WX = "com.tencent.mm";


    public static final String TEST = "com.example.android.wearable.wear.wearnotifications";

    /**
     * Window in milliseconds for isIntercept; a call made within this window of the last true
     * result returns false.
     */
    private static final int MIN_CLICK_DELAY_TIME = 100;
    private long lastClickTime;

    public static final String HONOR_MMS = "com.hihonor.mms";
    public static final String MESSAGES = "com.google.android.apps.messaging";
    public static final String MMS = "com.android.mms";

    public static final String IN_CALL = "com.android.incallui";//接通电话
    public static final String IN_MISS_CALL = "com.android.server.telecom";//未接电话
    /**
     * Text containing any of these phrases is never forwarded.
     */
    private static final String[] UN_NO_MSG = new String[]{"停止应用", "正在运行", "来电"};
    public static final int WX_CODE = 1;
    public static final int QQ_CODE = 2;
    public static final int MMS_CODE = 3;
    public static final int IN_CALL_CODE = 4;
    public static final int OTHER_CODE = 5;

    /**
     * Last hash seen by each callback; -1 means none yet, and isIntercept resets both to -1.
     */
    private int pushHasCode = -1;
    private int delHasCode = -1;


    private boolean filterMSG(String str) {
        // Null text counts as filtered, so notifications without EXTRA_TEXT are dropped.
        if (str == null) return true;
        int len = UN_NO_MSG.length;
        for (int i = 0; i < len; i++)
            if (str.contains(UN_NO_MSG[i]))
                return true;
        return false;
    }

    private String readText(Bundle extras, String key) {
        CharSequence cs = extras.getCharSequence(key);
        return cs == null ? null : cs.toString();
    }

    private String formatTime(long mills) {
        // Uses the default locale and time zone; replacing the space gives an eight-digit date, a
        // T, then a six-digit time.
        String time = new SimpleDateFormat("yyyyMMdd HHmmss").format(mills);
        time = time.replace(" ", "T");
        return time;
    }

    /**
     * 新通知、来自支持的应用且内容未被过滤
     */
    private boolean isAuthNotice(int last, int has, int appid, String content) {
        // Equal hashes mean the same notification reached this callback twice in a row, so it is
        // skipped. Codes 1 to 4 pass and OTHER_CODE (5) never does; after that the result rests on
        // isMissCall.
        if (has != last) {
            if (appid > 0 && appid < 5 && !filterMSG(content)) {
                boolean isMissCall = isMissCall(appid, content);
                if (isMissCall) {
                    return isMissCall;
                }
            }
        }
        return false;
    }


    /**
     * Returns true and clears both last-hash values when more than MIN_CLICK_DELAY_TIME ms have
     * passed since the last true result. After a true at t, a call at t+50 returns false and one
     * at t+150 returns true.
     */
    public boolean isIntercept() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (timeD > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            pushHasCode = -1;
            delHasCode = -1;
            return true;
        }
        return false;
    }

    private boolean isMissCall(int appid, String content) {
        return true;
    }

    private int macthCode(String sbn) {
        // Checked top to bottom: exact matches for the two chat packages (the test package counts
        // as WX_CODE), then substring matches for SMS apps and the telecom server, so
        // com.android.mms.service gives MMS_CODE. Anything else is OTHER_CODE, which isAuthNotice
        // rejects.
        if (WX.equals(sbn) || TEST.equals(sbn)) {
            return WX_CODE;
        } else if (QQ.equals(sbn)) {
            return QQ_CODE;
        } else if (sbn.contains(MMS) || sbn.contains(HONOR_MMS) || sbn.contains(MESSAGES)) {
            return MMS_CODE;
        } else if (sbn.contains(IN_MISS_CALL)) {
            return IN_CALL_CODE;
        } else {
            return OTHER_CODE;
        }
    }

    /**
     * Builds a 40-character lowercase hex digest and returns that string's hashCode, so distinct
     * inputs can still collide as ints; returns -1 if the digest or encoding is unavailable.
     */
    public int makeSHA1Hash(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.reset();
            byte[] buffer = input.getBytes("UTF-8");
            md.update(buffer);
            byte[] digest = md.digest();

            String hexStr = "";
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
                // byte 0x0a becomes 10a, then 0a, keeping the leading zero.
                hexStr += Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
            }

            return hexStr.hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            Bundle extras = sbn.getNotification().extras;
            String pack = sbn.getPackageName();
            String title = readText(extras, Notification.EXTRA_TITLE);
            String text = readText(extras, Notification.EXTRA_TEXT);
            long postTime = sbn.getPostTime();
            // Post time is part of the key, so the same text posted again later hashes differently
            // and is sent again.
            int codeSub = makeSHA1Hash(pack + sbn.getId() + title + text + postTime);
            int i = macthCode(pack);
            MTLog.e(" 通知: ", "内容数据=" + pack + "  " + title + "  " + text + "  " + postTime);
            if (isAuthNotice(pushHasCode, codeSub, i, text)) {
                NotifyEnty enty = new NotifyEnty(pack, title, text);
                enty.setAppid(i);
                enty.setHasCode(codeSub);
                enty.setTimeStr(formatTime(postTime));
                sendBroadReceiver("com.sbn.post", enty);
            }


            // Updated whether or not the notice was sent, so only an immediate repeat is
            // suppressed.
            pushHasCode = codeSub;


        } catch (Exception e) {
            // Any exception drops only this notification; the listener keeps running.
            e.printStackTrace();
        }
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        try {
            Bundle extras = sbn.getNotification().extras;
            String pack = sbn.getPackageName();
            String title = readText(extras, Notification.EXTRA_TITLE);
            String text = readText(extras, Notification.EXTRA_TEXT);
            long postTime = sbn.getPostTime();
            int id = sbn.getId();
            int i = macthCode(pack);
            // Same key recipe as onNotificationPosted, so a removal hashes like its post, but it
            // is compared with delHasCode rather than pushHasCode.
            String context = pack + id + title + text + postTime;
            MTLog.e("移除通知: ", "内容数据=" + pack + "  " + title + "  " + text + "  " + postTime);
            int codeSub = makeSHA1Hash(context);
            if (isAuthNotice(delHasCode, codeSub, i, text)) {
                NotifyEnty enty = new NotifyEnty(pack, title, text);
                enty.setAppid(i);
                enty.setHasCode(codeSub);
                enty.setTimeStr(formatTime(postTime));
                sendBroadReceiver("com.sbn.remove", enty);
            }
            delHasCode = codeSub;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendBroadReceiver(String action, NotifyEnty enty) {
        MTLog.e("发送通知: ", "已发送");
        Intent intent = new Intent(action);
        // setPackage limits delivery to this app, where NoticeMsgManager's receiver listens for
        // these actions.
        intent.setPackage(getPackageName());
        intent.putExtra("sbn", enty);
        sendBroadcast(intent);
    }

    @Override
    public void onListenerDisconnected() {
        // requestRebind exists only from API 24, so older versions skip the rebind request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(new ComponentName(this, NoticeService.class));
        }
    }

}
