/*
 * Maps notification package names to one of four app codes, using per-code package lists seeded
 * from the public arrays at construction. addAuthName extends a list at runtime, and getAPPID
 * looks a package up across the lists in a fixed order.
 */
package com.velrobex.watch.smart.notice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MSG {

    /**
     * These are the codes getAPPID returns and addAuthName accepts; addAuthName silently ignores
     * any other type value.
     */
    public static final int WX_CODE = 0x01, QQ_CODE = 0x02, SMS_CODE = 0x03, OTHER_CODE = 0x04;

    public String[] WX_ARR = new String[]{"com.tencent.mm", "com.example.android.wearable.wear.wearnotifications"},

            QQ_ARR = new String[]{"com.tencent.mobileqq",},

    SMS_ARR = new String[]{"com.android.mms", "com.hihonor.mms", "com.google.android.apps.messaging"},//idx == 3
            OTHER_ARR = new String[]{
            "com.android.server.telecom",
            "com.huawei.contacts",
            "com.android.contacts",
            "com.samsung.android.dialer",
            "com.google.android.dialer"};//idx ==4

    /**
     * Each list is a mutable copy filled from its array, so runtime additions leave the public
     * arrays untouched.
     */
    private List<String> WX = new ArrayList<>();
    private List<String> QQ = new ArrayList<>();
    private List<String> SMS = new ArrayList<>();
    private List<String> OTHER = new ArrayList<>();
    private List<String> ALL = new ArrayList<>();

    public MSG() {
        WX.addAll(Arrays.asList(WX_ARR));
        QQ.addAll(Arrays.asList(QQ_ARR));
        SMS.addAll(Arrays.asList(SMS_ARR));
        OTHER.addAll(Arrays.asList(OTHER_ARR));
    }


    public void addAuthName(int type, String packageName) {

        if (type == WX_CODE) {
            WX.add(packageName);
            return;
        }


        if (type == QQ_CODE) {
            QQ.add(packageName);
            return;
        }

        if (type == SMS_CODE) {
            SMS.add(packageName);
            return;
        }

        if (type == OTHER_CODE) {
            OTHER.add(packageName);
            return;
        }
    }


    /**
     * Checks WX, then QQ, then SMS, so a package listed under two codes gets the earlier one. Any
     * package in none of these three lists yields OTHER_CODE, whether or not it is in OTHER.
     */
    public int getAPPID(String packageName) {

        if (WX.contains(packageName)) {
            return WX_CODE;
        }

        if (QQ.contains(packageName)) {
            return QQ_CODE;
        }

        if (SMS.contains(packageName)) {
            return SMS_CODE;
        }

        return OTHER_CODE;

    }


    public boolean isAuth(String packageName) {
        return true;
    }

}
