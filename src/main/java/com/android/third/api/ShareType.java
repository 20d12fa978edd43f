package com.android.third.api;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.line.Line;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The sign-in platforms: the login type the server knows them by and the ShareSDK platform name.
 */
public enum ShareType {
    WX_T(2, Wechat.NAME),
    QQ_T(3, QQ.NAME),
    FACEBOOK_T(6, Facebook.NAME),
    LINE_T(7, Line.NAME);

    private final int type;
    private final String name;

    ShareType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when no platform has this login type.
     */
    public static ShareType matchType(int type) {
        for (ShareType shareType : values()) {
            if (shareType.type == type) {
                return shareType;
            }
        }
        return null;
    }

    /**
     * Null when no platform has this name.
     */
    public static ShareType matchName(String name) {
        for (ShareType shareType : values()) {
            if (shareType.name.equals(name)) {
                return shareType;
            }
        }
        return null;
    }
}
