/*
 * Listens for posted and removed status-bar notifications and rebroadcasts the ones it accepts as
 * a NotifyEnty extra on an Intent whose action tells posting from removal. handleNotice skips
 * ongoing notifications, packages missing from the list loaded in onCreate and packages for which
 * MSG.getAPPID returns -1. It then logs the fields, shortens long text, formats the post time and
 * hashes the notification's identity. Exceptions inside handleNotice are printed and swallowed so
 * a single notification cannot break the listener. On Android N and later, a disconnect triggers a
 * rebind request.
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
import java.util.ArrayList;
import java.util.List;

public class MTNoticeService extends NotificationListenerService {


    /**
     * The package names to forward. The list is filled once in onCreate and matched exactly by
     * contains.
     */
    private final List<String> NOTICE = new ArrayList<>();

    /**
     * Formats with the default time zone as "yyyyMMdd HHmmss" and replaces the space with "T",
     * giving eight digits, "T", then six digits.
     */
    private String formatTime(long notifyTime) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
        String ymd_hms = simpleDateFormat.format(notifyTime);
        return ymd_hms.replace(" ", "T");
    }
    private void handleNotice(String action, StatusBarNotification sbn) {
         try {

             Bundle extras = sbn.getNotification().extras;
             // uid holds the notification's id from getId, not a user id.
             int uid = sbn.getId();
             String pkName = sbn.getPackageName();
             CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
             String title = titleSeq != null ? titleSeq.toString() : null;
             CharSequence textSeq = extras.getCharSequence(Notification.EXTRA_TEXT);
             String text = textSeq != null ? textSeq.toString() : null;
             long nTime = sbn.getPostTime();

             // Ongoing notifications are dropped before any logging.
             if(sbn.isOngoing()) {
                 return;
             }

             if (!contains(pkName)) {
                 return;
             }

             String id = "id==" + uid + "\n";
             String pkname = "包名==" + pkName + "\n";
             String title1 = "标题==" + title + "\n";
             String text1 = "内容==" + text + "\n";
             String time = "time==" + nTime + "\n";
             String sgt = "tag==" + sbn.getTag() + "\n";

             String iso = "isOngoing==" + sbn.isOngoing() + "\n";
             MTLog.d(action + "=通知: " + id + pkname + title1 +  text1 + time + sgt + iso);

             // A result of -1 ends handling with no broadcast.
             int src = MSG.getAPPID(pkName);

             if (src == -1) {
                 return;
             }

             NotifyEnty item = new NotifyEnty();
             item.setUid(uid);
             item.setAppid(src);
             item.setPkName(pkName);
             item.setTitle(title);
             // Text longer than 100 characters becomes the first 100, then "...", then the last 5.
             // A 150-character text becomes 108 characters.
             if (text.length() > 100) {
                 text = text.substring(0, 100) + "..." + text.substring(text.length() - 5) ;
             }
             item.setText(text);
             item.setTime(nTime);
             item.setTimeStr(formatTime(nTime));
             // The hash input joins the id, package, post time, the possibly shortened text and
             // the post time again. A posted and a removed event carrying the same fields get the
             // same value.
             int hasCode = makeSHA1Hash(uid + pkName + nTime + text + nTime);
             item.setHasCode(hasCode);
             sendBroadReceiver(action, item);
         } catch (Exception e) {
             e.printStackTrace();
         }
    }
    private void sendBroadReceiver(String action, NotifyEnty notification) {
       Intent intent = new Intent(action);
       // The entity travels as a Serializable extra under SBN_KEY, which NotifyBroadcastReceiver
       // reads back.
       intent.putExtra(NotifyBroadcastReceiver.SBN_KEY,notification);
       sendBroadcast(intent);
    }
    public boolean contains(String pkName) {
       return NOTICE.contains(pkName);
    }

    /**
     * Hex-encodes the SHA-1 digest of the UTF-8 bytes and returns that string's hashCode. Adding
     * 0x100 and dropping the first digit zero-pads each byte: 0x0a gives "10a", then "0a". Any
     * exception returns -1.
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
                hexStr +=  Integer.toString( ( digest[i] & 0xff ) + 0x100, 16).substring( 1 );
            }
            return  hexStr.hashCode();
        }catch(Exception e){
            e.printStackTrace();
        }
        return -1;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The filter is loaded once here, so later changes to the list are not picked up until the
        // service is recreated.
        NOTICE.addAll(MSG.getMsgList());
        MTLog.e("消息通知: ", "已启动" );
    }

    @Override
    public void onListenerDisconnected() {
        // requestRebind exists only from API 24, so older versions stay disconnected.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            requestRebind(new ComponentName(this,MTNoticeService.class));
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        MTLog.d("onNotificationPosted: ",  sbn.toString() + "");
        handleNotice(NotifyBroadcastReceiver.ACTION_POST_SBN, sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        MTLog.d("onNotificationRemoved: ",  sbn.toString());
        handleNotice(NotifyBroadcastReceiver.ACTION_REMOVE_SBN, sbn);
    }
}
