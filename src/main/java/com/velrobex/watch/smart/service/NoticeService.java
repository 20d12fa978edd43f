/*
 * Listens to the system notification stream and forwards notifications from apps that msg
 * authorizes. For each posted or removed notification, it builds a NotifyEnty and broadcasts it
 * within this app under the matching action. onCreate must set up msg before any callback, since
 * both the filter and the app id lookup go through it. handleNotice pulls the id, package, title
 * and text from the notification extras. It skips ongoing notifications and apps without an id,
 * trims long text, and stamps the time and a hash before handing the entry to sendBroadReceiver.
 * If the system disconnects the listener, it asks to be rebound on Android 7.0 and later.
 */
package com.velrobex.watch.smart.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import com.velrobex.watch.smart.notice.MSG;
import com.velrobex.watch.smart.notice.NotifyBroadcastReceiver;
import com.android.mt.watch.notice.NotifyEnty;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NoticeService extends NotificationListenerService {
    private Map<String, NotifyEnty> lastMap = new HashMap<>();
    private MSG msg;

    @Override
    public void onCreate() {
        super.onCreate();
        String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this);
        msg = new MSG();
        // Registers the default SMS app under key 3 in msg before any notification arrives, so the
        // lookups in handleNotice can consider it.
        msg.addAuthName(3, defaultSmsPackage);
        synchronized (lastMap) {
            lastMap.clear();
        }
    }

    /**
     * 此方法用来接收新接受到的通知消息
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.e("onNotificationPosted: ", "" + sbn.toString());
        handleNotice(NotifyBroadcastReceiver.ACTION_POST_SBN, sbn);
    }

    /**
     * 此方法用来接收被清除的通知消息
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.d("onNotificationRemoved: ", "" + sbn.toString());
        handleNotice(NotifyBroadcastReceiver.ACTION_REMOVE_SBN, sbn);
    }

    /**
     * 通知发布、清除处理，已授权应用的通知广播出去
     */
    private void handleNotice(String action, StatusBarNotification sbn) {
        try {
            Bundle extras = sbn.getNotification().extras;
            int id = sbn.getId();
            String pkName = sbn.getPackageName();
            // Objects.toString with a null default keeps title null, rather than the text "null",
            // when the extra is absent.
            String title = Objects.toString(extras.getCharSequence("android.title"), null);
            String content = "";
            CharSequence text = extras.getCharSequence("android.text");
            // Styled text is copied to a plain String here. Any other CharSequence leaves content
            // empty, so the fallback below reads the extra as a String.
            if (text != null && text instanceof SpannableString) {
                CharSequence charSeq = ((SpannableString) text).subSequence(0, ((SpannableString) text).length());
                if (charSeq != null)
                    content = charSeq.toString();
            }
            try {

                // Bundle.getString returns null when the value is not a String, so content can end
                // up null; the truncation below checks for that.
                if (TextUtils.isEmpty(content))
                    content = extras.getString("android.text");
            } catch (Exception e) {
                e.printStackTrace();
            }
            long when = sbn.getPostTime();
            StringBuilder sb = new StringBuilder();
            // Ongoing notifications and packages that msg does not authorize are dropped silently.
            // Only the log and the broadcast depend on passing this check.
            if (!sbn.isOngoing() && contains(pkName)) {
                sb.append("id==").append(id).append("\n");
                sb.append("包名==").append(pkName).append("\n");
                sb.append("标题==").append(title).append("\n");
                sb.append("内容==").append(content).append("\n");
                sb.append("time==").append(when).append("\n");
                sb.append("tag==").append(sbn.getTag()).append("\n");
                sb.append("isOngoing==").append(sbn.isOngoing()).append("\n");
                Log.d(action + "=通知: ", sb.toString());
                int appId = msg.getAPPID(pkName);
                // An authorized package with no app id mapping is not forwarded.
                if (appId == -1) {
                    return;
                }
                NotifyEnty enty = new NotifyEnty();
                enty.setUid(id);
                enty.setAppid(appId);
                enty.setPkName(pkName);
                enty.setTitle(title);
                // Long text keeps its first 100 chars, an ellipsis and its last 5 chars. For
                // example, a 150 char text becomes chars 0–99, then "...", then chars 145–149,
                // which is 108 chars in all.
                if (content != null && content.length() > 100) {
                    content = content.substring(0, 100) + "..." + content.substring(content.length() - 5);
                }
                enty.setText(content);
                enty.setTime(when);
                enty.setTimeStr(formatTime(when));
                // The action is part of the hash input, so the post and the removal of the same
                // notification get different codes.
                enty.setHasCode(makeSHA1Hash(id + pkName + content + appId + action));
                sendBroadReceiver(action, enty);
            }
        } catch (Exception e) {
            // Any failure while reading or sending is only printed, and the notification is not
            // forwarded.
            e.printStackTrace();
        }
    }

    @Override
    public void onListenerDisconnected() {
        // Notification listener disconnected - requesting rebind
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // requestRebind exists only from API 24 (N); on older systems no rebind is requested.
            requestRebind(new ComponentName(this, NoticeService.class));
        }
    }

    private void sendBroadReceiver(String action, NotifyEnty enty) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to receivers inside this app. The entry travels under the key
        // "sbn".
        intent.setPackage(getPackageName());
        intent.putExtra("sbn", enty);
        sendBroadcast(intent);
    }

    public boolean contains(String pkName) {
        return msg.isAuth(pkName);
    }

    /**
     * Computes the SHA-1 of the UTF-8 input and writes it as 40 lowercase hex chars. Adding 0x100
     * keeps two digits per byte: 0x0a becomes "10a", then "0a". The hex string is then reduced to
     * an int by String.hashCode, and any exception gives -1.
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
                hexStr += Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
            }
            return hexStr.hashCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private String formatTime(long time) {
        // The pattern gives eight date digits, a space and six time digits in the default time
        // zone. The space is then swapped for "T".
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HHmmss");
        return format.format(time).replace(" ", "T");
    }

}
