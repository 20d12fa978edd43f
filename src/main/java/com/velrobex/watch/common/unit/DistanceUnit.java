/*
 * Converts kilometre values for display in whichever unit system UnitSetting currently holds,
 * reading that setting on every call, and gives the unit label in Chinese or English. Imperial
 * values are converted to miles and rounded half-up to two decimals. Metric values pass through
 * unchanged, or are truncated in the Int variants.
 */
package com.velrobex.watch.common.unit;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 距离单位换算
 */
public class DistanceUnit {

    public static final String METRIC_ZH = "公里";

    public static final String METRIC_EN = "km";

    public static final String IMPER_ZH = "英里";

    public static final String IMPER_EN = "mi";

    /**
     * 获取单位名称
     */
    public String getUnitText(Locale locale) {
        return UnitSetting.getUnit() == UnitSetting.IMPERIAL ? imperial(isZH(locale)) : metric(isZH(locale));
    }

    /***
     * 格式化 String公里
     *
     * @return String公里
     */
    public String formatKmIntValue(float km) {
        float value = km;
        if (UnitSetting.getUnit() == UnitSetting.IMPERIAL) {//mi
            // kmToMile rounds half-up to two places: 10 km becomes 6.213712 and then 6.21.
            value = kmToMile(km, 2);
        }
        if (UnitSetting.getUnit() == UnitSetting.METRIC) {//km
            // This truncates rather than rounds: 5.9 km gives "5".
            return (int) value + "";
        }
        return String.format("%.2f", value);
    }

    public String formatKmValue(float km) {
        float value = km;
        if (UnitSetting.getUnit() == UnitSetting.IMPERIAL) {//mi
            value = kmToMile(km, 2);
        }
        return String.format("%.2f", value);
    }

    public float formatKmFValue(float km) {
        float value = (UnitSetting.getUnit() == UnitSetting.IMPERIAL) ? kmToMile(km, 2) : km;
        return value;
    }

    /***
     * 格式化 float公里
     *
     * @return float公里
     */
    public float formatKmFIntValue(float km) {
        float value = km;
        if (UnitSetting.getUnit() == UnitSetting.IMPERIAL) {//mi
            value = kmToMile(km, 2);
        }
        if (UnitSetting.getUnit() == UnitSetting.METRIC) {//km
            // This drops the fraction but keeps the float type: 5.9 becomes 5.0.
            value = (int) value;
        }
        return value;
    }

    /**
     * 公里转英里
     */
    public float kmToMile(float kilometer, int scale) {
        float km_to_mi = 0.6213712f;
        // BigDecimal takes the exact binary value of the float product, and the rounding is
        // applied to that: 5 km gives 3.106856 and then 3.11.
        BigDecimal bgnum = new BigDecimal(kilometer * km_to_mi);
        float value = bgnum.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
        return value;
    }

    /**
     * 英里转公里
     */
    public float mileToKm(float mile, int scale) {
        float mi_to_km = 0.6213712f;
        // Dividing by the same factor inverts kmToMile: 3.11 mi gives about 5.00506, which rounds
        // to 5.01 at scale 2.
        BigDecimal bgnum = new BigDecimal(mile / mi_to_km);
        float value = bgnum.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
        return value;
    }

    /**
     * 保留小数点
     *
     * @param scale
     * @param value
     */
    public static float scale(float value, int scale) {
        BigDecimal bgnum = new BigDecimal(value);
        float result = bgnum.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
        return result;
    }

    /**
     * 判断是否中文
     */
    public static boolean isZH(Locale locale) {
        // Only the language code is compared, so any Chinese locale, traditional included, counts
        // as Chinese.
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage());
    }

    private static String imperial(boolean isZH) {
        return isZH ? IMPER_ZH : IMPER_EN;
    }

    private static String metric(boolean isZH) {
        return isZH ? METRIC_ZH : METRIC_EN;
    }
}
