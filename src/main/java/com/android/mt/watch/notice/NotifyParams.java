/*
 * Serializable record of one notification's title, message, time string, uid, app id and hash
 * code, filled through setters with no validation.
 */
package com.android.mt.watch.notice;

import java.io.Serializable;

public class NotifyParams implements Serializable {

    /**
     * Strings start null and ints start 0 until their setters run.
     */
    private String title;
    private String msg;
    private String time;
    private int uid;
    /**
     * 标识
     */
    private int appid;

    private int hasCode;

    public int getAppid() {
        return appid;
    }

    public int getHasCode() {
        return hasCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
