/*
 * Lists the shortcut choices, each with a numeric code and Chinese and English labels, and
 * resolves a code back to its entry, defaulting to NONE.
 */
package com.velrobex.watch.smart.api;

public enum QuickAccess { /*快速开始*/

    NONE(            0,  "未设置","None"),
    SPORT(           1,  "运动","Sport"),
    HERAT(           2,  "心率","Heart"),
    BLOOD(           3,  "血氧监测","Blood"),
    TRIAN(           4,  "训练","Trian"),
    COMPASS(         5, "指南针","Compass"),
    WEATHER(         6, "天气","Weather"),
    /**
     * WEATHER, MUSIC and TELEPONE all carry code 6, so match(6) returns WEATHER, the first of the
     * three in declaration order.
     */
    MUSIC(           6, "音乐","Music"),
    TELEPONE(         6, "电话","Telephone");
    private int code;
    private String lable_zh;
    private String lable_en;

    public int getCode() {
        return code;
    }

    /**
     * Setters change the shared enum constant itself, so a new code is seen by every later match
     * call.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getLable_zh() {
        return lable_zh;
    }

    public void setLable_zh(String lable_zh) {
        this.lable_zh = lable_zh;
    }

    public String getLable_en() {
        return lable_en;
    }

    public void setLable_en(String lable_en) {
        this.lable_en = lable_en;
    }

    QuickAccess(int code, String lable_zh, String lable_en) {
        this.code = code;
        this.lable_zh = lable_zh;
        this.lable_en = lable_en;
    }

    /**
     * Scans values() in declaration order and stops at the first hit; a code outside 0 to 6
     * returns NONE.
     */
    public static QuickAccess match(int code){
        QuickAccess[] values = QuickAccess.values();
        QuickAccess access = NONE;
        for (int i = 0; i < values.length; i++) {
            if(values[i].getCode() == code){
                access = values[i];
                break;
            }
        }
        return access;
    }
}
