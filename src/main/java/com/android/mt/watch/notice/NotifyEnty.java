/*
 * Serializable carrier for one notification's fields. MTNoticeService fills it and puts it into an
 * Intent extra, and NotifyBroadcastReceiver reads it back out. Every field must remain
 * serializable for that handoff to work.
 */
package com.android.mt.watch.notice;

import java.io.Serializable;

public class NotifyEnty implements Serializable {

    /**
     * The notification's id from StatusBarNotification.getId.
     */
    private int uid;
    private int appid;
    /**
     * The int produced by MTNoticeService.makeSHA1Hash from the notification's id, package, text
     * and post time.
     */
    private int hasCode;
    private String pkName;
    private String title;
    private String text;
    /**
     * Post time in epoch milliseconds, stored alongside its formatted form in timeStr.
     */
    private long time;
    private String timeStr;

 public int getAppid() {
        return appid;
    }

    public int getHasCode() {
        return hasCode;
    }

    public String getPkName() {
        return pkName;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setHasCode(int hasCode) {
        this.hasCode = hasCode;
    }

    public void setPkName(String pkName) {
        this.pkName = pkName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public NotifyEnty(){

    }

    /**
     * Fields not set by this constructor keep their defaults: 0 for the numbers and null for
     * timeStr.
     */
    public NotifyEnty(String pkName, String title, String text) {
            this.pkName = pkName;
            this.title = title;
            this.text = text;
    }

    public NotifyEnty(int uid, String pkName, String title, String text,long time) {
           this.uid = uid;
           this.pkName = pkName;
           this.title = title;
           this.text = text;
           this.time = time;
    }
}
