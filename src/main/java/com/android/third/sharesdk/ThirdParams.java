package com.android.third.sharesdk;

import com.android.third.api.ShareType;

import java.io.Serializable;

/**
 * The user a platform authorized: its open id, nickname, avatar and gender.
 */
public class ThirdParams implements Serializable {
    private ShareType type;
    private String openid;
    private String nickName;
    private String avatar;
    private int gender;

    public ShareType getType() {
        return type;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
