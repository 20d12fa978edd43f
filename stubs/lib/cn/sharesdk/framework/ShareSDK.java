package cn.sharesdk.framework;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.line.Line;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;

/**
 * Stand-in for ShareSDK's platform registry (sign-in service stand-in, see Platform). Before
 * MobSDK.init, or for an unknown name, there is no platform.
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        if (MobSDK.getContext() == null || name == null) {
            return null;
        }
        switch (name) {
            case Wechat.NAME:
                return new Wechat();
            case QQ.NAME:
                return new QQ();
            case Facebook.NAME:
                return new Facebook();
            case Line.NAME:
                return new Line();
            default:
                return null;
        }
    }
}
