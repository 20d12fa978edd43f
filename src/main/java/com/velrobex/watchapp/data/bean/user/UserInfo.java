/*
 * Serializable profile of one user: id (mid), sex, image URL, nickname, birthday, height and
 * weight. UserProvider creates a default instance when none is stored, keeps it in memory and
 * saves it as Gson JSON. The nested Birthday and Sex objects are written inside the same JSON, and
 * the field names are the stored keys, so renaming a field drops its saved value.
 */
package com.velrobex.watchapp.data.bean.user;

import com.velrobex.watchapp.data.user.model.Sex;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = -7587014367056812050L;

    private String mid;
    private Sex sex;
    private String imgurl;
    private String nickName;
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
