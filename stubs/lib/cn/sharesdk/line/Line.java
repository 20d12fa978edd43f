package cn.sharesdk.line;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's Line platform (sign-in service stand-in, see Platform).
 */
public class Line extends Platform {
    public static final String NAME = "Line";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "jp.naver.line.android";
    }
}
