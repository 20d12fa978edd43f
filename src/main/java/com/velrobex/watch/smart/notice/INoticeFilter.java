/*
 * Callback contract that receives each posted and each removed status-bar notification.
 */
package com.velrobex.watch.smart.notice;

import android.service.notification.StatusBarNotification;

public interface INoticeFilter {

    void onNotificationPosted(StatusBarNotification sbn);


    void onNotificationRemoved(StatusBarNotification sbn);

}
