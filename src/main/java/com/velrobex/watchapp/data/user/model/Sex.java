package com.velrobex.watchapp.data.user.model;

/**
 * The user's sex: its code and its label.
 */
public class Sex {
    private int code;
    private String sex;

    public Sex(int code, String sex) {
        this.code = code;
        this.sex = sex;
    }

    public int getCode() {
        return code;
    }

    public String getSex() {
        return sex;
    }
}
