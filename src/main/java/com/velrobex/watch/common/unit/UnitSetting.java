/*
 * Holds the app-wide metric/imperial and Celsius/Fahrenheit choices in static state backed by a
 * private SharedPreferences file, and formats temperatures by the current choice. initUnit must
 * run before the setters do anything; until then the getters return METRIC and TEMP_C. Each switch
 * records in a flag whether the value actually changed, and that flag stays set until a caller
 * clears it through its setter. The unit classes call getUnit on each conversion, so a switch
 * takes effect on their next call.
 */
package com.velrobex.watch.common.unit;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;

/**
 * 公制/英制 单位切换设置
 *
 */
public final class UnitSetting {

    private static SharedPreferences preferences;//preferences和unit
    private static DistanceUnit distanceUnit;//公里
    private static WeightUnit weightUnit;//公斤
    private static HeightCMUnit heightUnit;//身高厘米

    /**
     * In-memory copy of the distance unit, where -1 means nothing is cached.
     */
    private static int currunit = -1;

    private static int tempUnit = -1;

    /**
     * 公制
     */
    public static final int METRIC = 0;
    /**
     * 英制
     */
    public static final int IMPERIAL = 1;

    //温度单位
    public static final String unit_c = "°C";
    public static final String unit_f = "℉";

    public static final int TEMP_C = 0;
    public static final int TEMP_F = 1;

    private static boolean unitEdit = false;
    private static boolean tempUnitEdit = false;
    //存入的key
    private static final String UNIT_KEY = "unit_key";
    private static final String TEMP_KEY = "temp_unit";
    private static final String UNIT_NAME = "unit_sp";

    /**
     * 初始化单位
     * <li>注意：如果获取单位出现错误，调用下 {@link #initUnit(Context)}</li>
     */
    public static void initUnit(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(UNIT_NAME, Context.MODE_PRIVATE);
        }
        // Clearing both caches makes the next read come from the stored preferences.
        currunit = -1;
        tempUnit = -1;
    }

    /**
     * 切换单位
     *
     * @param unit 单位
     */
    public static void setSwitchUnit(final int unit) {
        if (preferences == null) {
            // Before initUnit the switch is ignored: nothing is stored or cached, and unitEdit
            // keeps its old value.
            return;
        }
        // This must come before currunit changes, because getUnit compares against the old value.
        unitEdit = getUnit() != unit;
        currunit = unit;
        preferences.edit().putInt(UNIT_KEY, unit).commit();
    }

    /**
     * 获取距离单位
     */
    public static DistanceUnit unitKm() {
        // distanceUnit is never assigned in this class, so each call returns a new instance; the
        // weight and height accessors work the same way.
        return distanceUnit == null ? new DistanceUnit() : distanceUnit;
    }

    /**
     * 获取Kg/Jin/Lb单位
     */
    public static WeightUnit unitKg() {
        return weightUnit == null ? new WeightUnit() : weightUnit;
    }

    /**
     * 获取身高单位
     */
    public static HeightCMUnit unitHt() {
        return heightUnit == null ? new HeightCMUnit() : heightUnit;
    }

    /**
     * 切换温度单位
     */
    public static void switchTempUnit(int unit) {
        if (preferences == null) {
            return;
        }
        tempUnitEdit = getTempUnit() != unit;
        preferences.edit().putInt(TEMP_KEY, unit).commit();
    }

    /***
     * 获取 单位切换 是否经历了改变
     *
     * @return boolean true被改变
     */
    public static boolean isUnitEdit() {
        return unitEdit;
    }

    public static void setUnitEdit(final boolean unitEdit) {
        UnitSetting.unitEdit = unitEdit;
    }

    /***
     * 获取 温度切换 是否经历了改变
     *
     * @return boolean true被改变
     */
    public static boolean isTempUnitEdit() {
        return tempUnitEdit;
    }

    public static void setTempUnitEdit(final boolean tempUnitEdit) {
        UnitSetting.tempUnitEdit = tempUnitEdit;
    }

    /***
     * 获取距离单位的标识
     *
     * @return 1.为英制 0.为公制
     */
    public static int getUnit() {
        // Only a positive cache short-circuits: a cached IMPERIAL is returned directly, while
        // METRIC or -1 falls through to the stored value.
        if (currunit > 0) {
            return currunit;
        }
        if (preferences == null) {
            return METRIC;
        }
        return preferences.getInt(UNIT_KEY, METRIC);
    }

    /***
     * 获取温度单位的标识
     *
     * @return 1.为℉ 0.为°C
     */
    public static int getTempUnit() {
        if (tempUnit > 0) {
            return tempUnit;
        }
        if (preferences == null) {
            return TEMP_C;
        }
        return preferences.getInt(TEMP_KEY, TEMP_C);
    }

    /**
     * 获取温度单位 °C/℉
     */
    public static String getTempUnitText() {
        int tempUnit = getTempUnit();
        return tempUnit == TEMP_F ? unit_f : unit_c;
    }

    /**
     * 按当前温度单位格式化温度值
     *
     * @param temperature 温度(℃)
     */
    public static String formatTempValue(float temperature) {
        int tempUnit = getTempUnit();
        // Celsius is rounded to a whole number: 36.6 gives "37".
        String unitCelsius = tempUnit == TEMP_F ? tempCToFvalue(temperature) : "" + Math.round(temperature);
        return unitCelsius;
    }

    /***
     * 摄氏度°C 改为℉
     *
     * @param temperature
     * @return
     */
    private static String tempCToFvalue(float temperature) {
        float temp_f = temperature * 1.8f + 32;
        BigDecimal bgnum = new BigDecimal(temp_f);
        // Example: 30 °C gives 86.0, and 37 °C gives 98.6 after rounding to one place.
        temp_f = bgnum.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        try {//判断小数部分 如果 30.0°c 就会显示30度
            String s = String.valueOf(temp_f);
            // This parses the digits after the dot: "86.0" yields 0, so "86" is shown; a string
            // such as "1.0E10" fails to parse, and the full value is returned.
            int i = Integer.parseInt(s.substring(s.indexOf(".") + 1));
            if (i == 0) {
                return "" + (int) temp_f;
            }
        } catch (NumberFormatException e) {
            // 解析失败时按原值显示
        }
        return "" + temp_f;
    }
}
