/*
 * Filters device notifications and forwards the accepted ones as NotifyEnty broadcasts inside this
 * app. Each post or removal first passes isAuthNotice. Then formatNotice copies the id, package,
 * title, text, post time and a category code into a NotifyEnty. Only entities with non-empty text
 * are sent to NotifyBroadcastReceiver, under the post or remove action. The package lists filled
 * in the constructor drive getNoticeClsCode.
 */
package com.velrobex.watch.smart.notice;

import android.annotation.SuppressLint;

import com.android.mt.watch.notice.NotifyEnty;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NoticeFliter implements INoticeFilter {

    public static final int WX_CODE = 0x01, QQ_CODE = 0x02, SMS_CODE = 0x03, OTHER_CODE = 0x04;

    private List<String> WX = new ArrayList<>();
    private List<String> QQ = new ArrayList<>();
    private List<String> MSG = new ArrayList<>();

    private Context context;

    public NoticeFliter(Context context) {
        this.context = context;
        WX.add("com.tencent.mm");
        QQ.add("com.tencent.mobileqq");
        MSG.add("com.android.mms");
        MSG.add("com.hihonor.mms");
        MSG.add("com.google.android.apps.messaging");
        // The device's default SMS app is added alongside the fixed messaging packages, so it also
        // maps to SMS_CODE.
        MSG.add(Telephony.Sms.getDefaultSmsPackage(context));
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        if (!isAuthNotice(sbn)) {
            return;
        }

        NotifyEnty enty = formatNotice(sbn);

        if (enty != null) {
            Log.d("通知信息: ", enty.toString());
        }

        // True only when an entity exists and has non-empty text; only then is the post broadcast.
        boolean isEmptyNotice = enty != null && !TextUtils.isEmpty(enty.getText());

        if (isEmptyNotice) {
            sendBroadReceiver(NotifyBroadcastReceiver.ACTION_POST_SBN, enty);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {


        // Removals pass the same checks as posts, so the receiver hears only of removals for
        // notices that meet the same tests.
        if (!isAuthNotice(sbn)) {
            return;
        }
        NotifyEnty enty = formatNotice(sbn);

        if (enty != null && !TextUtils.isEmpty(enty.getText())) {
            sendBroadReceiver(NotifyBroadcastReceiver.ACTION_REMOVE_SBN, enty);
        }


    }

    private NotifyEnty formatNotice(StatusBarNotification sbn) {

        NotifyEnty enty = null;

        try {

            // The entity is created before any extraction, so an exception part way through still
            // returns a partly filled entity rather than null.
            enty = new NotifyEnty();

            Bundle extras = sbn.getNotification().extras;

            int id = sbn.getId();

            String pname = sbn.getPackageName();

            String title = Objects.toString(extras.getCharSequence(Notification.EXTRA_TITLE), null);

            CharSequence charSequence = extras.getCharSequence(Notification.EXTRA_TEXT);

            String text = "";

            // Styled text is flattened to a plain String by copying its whole span range; other
            // CharSequence types fall through to the getString fallback below.
            if (charSequence != null && charSequence instanceof SpannableString) {
                CharSequence cs = ((SpannableString) charSequence).subSequence(0, ((SpannableString) charSequence).length());
                text = cs != null ? cs.toString() : "";
            }

            try {
                if (TextUtils.isEmpty(text)) {
                    text = extras.getString(Notification.EXTRA_TEXT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            long posttime = sbn.getPostTime();

            int appId = getNoticeClsCode(sbn);

            enty.setUid(id);

            enty.setAppid(appId);

            enty.setPkName(pname);

            enty.setTitle(title);

            // Long texts keep the first 100 and the last 5 characters around an ellipsis: a
            // 150-character text becomes 100 + 3 + 5 = 108 characters.
            if (text != null && text.length() > 100) {
                text = text.substring(0, 100) + "..." + text.substring(text.length() - 5);
            }

            enty.setText(text);

            enty.setTime(posttime);

            enty.setTimeStr(formatTime(posttime));


        } catch (Exception e) {
            e.printStackTrace();
        }
        return enty;
    }

    private void sendBroadReceiver(String action, NotifyEnty entity) {

        Intent intent = new Intent(action);

        // Restricting the intent to this app's package keeps the broadcast inside the app; the
        // entity travels under SBN_KEY and is read back with getSerializableExtra.
        intent.setPackage(context.getPackageName());

        intent.putExtra(NotifyBroadcastReceiver.SBN_KEY, entity);

        context.sendBroadcast(intent);
    }

    /**
     * Checks QQ, then WX, then the SMS list; packages in none of them get OTHER_CODE, so the
     * result is never 0.
     */
    public int getNoticeClsCode(StatusBarNotification sbn) {

        int type = 0;


        String pname = sbn.getPackageName();

        if (QQ.contains(pname)) {

            type = QQ_CODE;

            return type;
        }

        if (WX.contains(pname)) {

            type = WX_CODE;

            return type;
        }

        if (MSG.contains(pname)) {

            type = SMS_CODE;

            return type;
        }

        type = OTHER_CODE;

        return type;
    }


    /**
     * A notice passes unless it is missing, is tagged as media transport, call, progress or
     * service, or is ongoing.
     */
    public boolean isAuthNotice(StatusBarNotification sbn) {

        Notification notice = sbn.getNotification();

        if (notice == null) {
            return false;
        }

        // CATEGORY_TRANSPORT          | 媒体播放控制
        if (isCategory(notice, Notification.CATEGORY_TRANSPORT)) {
            return false;
        }

        // CATEGORY_CALL 电话
        if (isCategory(notice, Notification.CATEGORY_CALL)) {
            return false;
        }


        // CATEGORY_PROGRESS       | 长时间运行的操作的进度，例如下载
        if (isCategory(notice, Notification.CATEGORY_PROGRESS)) {
            return false;
        }

        // CATEGOR_SERVICE | 表明是某项正在运行的服务
        if (isCategory(notice, Notification.CATEGORY_SERVICE)) {
            return false;
        }

        //移除持续中的通知
        if (sbn.isOngoing()) {
            return false;
        }

        return true;
    }

    private String formatTime(long millis) {

        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // it uses the default locale and time zone.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");

        // The space becomes T, so the result takes the 15-character form yyyyMMddTHHmmss.
        return dateFormat.format(millis).replace(" ", "T");

    }

    /**
     * Objects.equals tolerates a null category, so a notification with no category matches none of
     * the excluded categories.
     */
    public boolean isCategory(Notification not, String category) {
        return Objects.equals(not.category, category);
    }


}
