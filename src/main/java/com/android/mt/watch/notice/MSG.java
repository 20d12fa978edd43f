package com.android.mt.watch.notice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The apps whose notices go to the watch, and the watch's app code for each: 1 WeChat, 2 QQ,
 * 3 messages, 4 calls; -1 for any other app.
 */
public class MSG {

    public static final int WX_CODE = 0x01, QQ_CODE = 0x02, SMS_CODE = 0x03, OTHER_CODE = 0x04;

    private static final List<String> WX = Arrays.asList("com.tencent.mm");
    private static final List<String> QQ = Arrays.asList("com.tencent.mobileqq");
    private static final List<String> SMS = Arrays.asList("com.android.mms", "com.google.android.apps.messaging");
    private static final List<String> OTHER = Arrays.asList("com.android.server.telecom", "com.android.dialer",
            "com.google.android.dialer");

    public static int getAPPID(String packageName) {
        if (WX.contains(packageName)) {
            return WX_CODE;
        }
        if (QQ.contains(packageName)) {
            return QQ_CODE;
        }
        if (SMS.contains(packageName)) {
            return SMS_CODE;
        }
        if (OTHER.contains(packageName)) {
            return OTHER_CODE;
        }
        return -1;
    }

    public static List<String> getMsgList() {
        List<String> all = new ArrayList<>();
        all.addAll(WX);
        all.addAll(QQ);
        all.addAll(SMS);
        all.addAll(OTHER);
        return all;
    }
}
