package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's Facebook platform (sign-in service stand-in, see Platform).
 */
public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.facebook.katana";
    }
}
