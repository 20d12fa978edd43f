/*
 * Integer codes shared across the SDK: one group names health data kinds (steps, distance,
 * calorie, stands, exercise time, pressure, blood pressure, heart rate), and a small group of 1 to
 * 3 selects the upgrade type (OTA, audio, dial).
 */
package com.android.mt.watch.api;

public final class MTConstants {

    /**
     * 步数
     **/
    public static final int MT_STEPS = 0X4001;
    /**
     * 距离步数
     **/
    public static final int MT_DISTANCE = 0X4101;
    /**
     * 卡路里
     **/
    public static final int MT_CALORIE = 0X4201;
    /**
     * 站立次数或者运动次数
     **/
    public static final int MT_STANDS = 0X4301;
    /**
     * 运动时间
     **/
    public static final int MT_BURTIME = 0X4401;
    /**
     * 压力
     **/
    public static final int MT_PRESSURE = 0X4501;
    /**
     * 血压
     **/
    public static final int MT_BLOOD = 0X4601;
    /**
     * 升级类型(OTA升级)
     **/
    public static final int TYPE_OTA = 0X01;
    /**
     * 升级类型(音频升级)
     **/
    public static final int TYPE_MP3 = 0X02;
    /**
     * 升级类型(表盘)
     **/
    public static final int TYPE_DAIL = 0X03;
    /**
     * 心率
     **/
    public static final int MT_HEART = 0X4701;
}
