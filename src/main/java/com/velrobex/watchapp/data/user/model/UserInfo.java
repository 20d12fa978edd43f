/*
 * Serializable user profile with a mid, a nickname, an image URL, sex, birthday, and height and
 * weight as floats. UserProvider saves and restores it as one JSON document through Gson, which
 * writes the private fields directly, so the nested Sex and Birthday objects travel inside the
 * same document.
 */
package com.velrobex.watchapp.data.user.model;

import java.io.Serializable;

public class UserInfo implements Serializable {


    /**
     * This fixed version id applies only to Java serialization; the Gson JSON that UserProvider
     * stores does not use it.
     */
    private static final long serialVersionUID = -7587014367056812050L;

    private String mid;
    private String nickName;
    private String imgurl;
    private Sex sex;
    private Birthday birthday;
    private float height;
    private float weight;

    public Birthday getBirthday() {
        return birthday;
    }

    public float getHeight() {
        return height;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getMid() {
        return mid;
    }

    public String getNickName() {
        return nickName;
    }

    public Sex getSex() {
        return sex;
    }

    public float getWeight() {
        return weight;
    }

    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
