/*
 * Converts kilogram weights for display in the unit system UnitSetting holds, read on each call:
 * pounds in imperial and kilograms otherwise, rounded half-up to one decimal. It also offers
 * static conversions between kilograms, pounds and jin at any scale, plus Chinese or English unit
 * labels.
 */
package com.velrobex.watch.common.unit;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 重量单位换算
 * <u1>
 * <li>kg-lb</li>
 * <li>kg-jin jin-lb</li>
 * <u1>
 */
public class WeightUnit {

    /**
     * Both metric labels are identical, so the metric text does not depend on the locale.
     */
    public static final String METRIC_ZH = "Kg";

    public static final String METRIC_EN = "Kg";

    public static final String IMPER_ZH = "磅";

    public static final String IMPER_EN = "lb";


    public String getUnitText(Locale locale) {
        int currentunit = UnitSetting.getUnit();
        boolean isZH = isZH(locale);
        String text = "";
        // Any value other than IMPERIAL, including an unexpected code, gets the metric label.
        switch (currentunit) {
            case UnitSetting.IMPERIAL://英制
                text = imperial(isZH);
                break;
            default:
                text = metric(isZH);
                break;
        }
        return text;
    }

    /***
     * 获取格式化后的 体重/kg/lb
     *
     * @return String
     */
    public String formatWeight(float kg) {
        float value = formatFWeight(kg);
        // Example: 70 kg in imperial is 154.32361 lb, kept as 154.3 and shown as "154.3"; the
        // default locale may make the separator a comma.
        return String.format("%.1f", value);
    }


    /**
     * 格式化获取 体重数值Kg/Lb
     * <li>注意：保留1位小数点</li>
     *
     * @param kg
     * @return float
     */
    public float formatFWeight(float kg) {
        int currentunit = UnitSetting.getUnit();
        float value = 0f;
        int sacle = 1;
        switch (currentunit) {
            case UnitSetting.IMPERIAL://英制
                value = kgToLb(kg, sacle);
                break;
            default://公制
                // Metric values are only rounded: 70.25 kg, which is exact in binary, rounds
                // half-up to 70.3.
                value = scale(kg, sacle);
                break;
        }
        return value;
    }

    /**
     * 斤转换为磅
     */
    public static float jinToLb(float jin, int scale) {
        float jin_to_lb = 1.102311f;
        // Example: 100 jin times 1.102311 gives 110.2311 before rounding.
        BigDecimal bgnum = new BigDecimal(jin * jin_to_lb);
        float value = bgnum.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
        return value;
    }

    /**
     * 千克转换为磅
     */
    public static float kgToLb(float kg, int scale) {
        float kg_to_lb = 2.204623f;
        BigDecimal bgnum = new BigDecimal(kg * kg_to_lb);
        float value = bgnum.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
        return value;
    }

    /**
     * 磅转换为千克
     */
    public static float lbTokg(float lb, int scale) {
        float lb_to_kg = 2.204623f;
        // This inverts kgToLb: 154.3 lb divided by 2.204623 is about 69.99, which gives 70.0 at
        // scale 1.
        BigDecimal bgnum = new BigDecimal(lb / lb_to_kg);
        float value = bgnum.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
        return value;
    }

    /**
     * 磅转换为斤
     */
    public static float lbtoJin(float lb, int scale) {
        float lb_to_jin = 1.102311f;
        BigDecimal bgnum = new BigDecimal(lb / lb_to_jin);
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
        // Only the language code is compared, so any Chinese locale counts as Chinese.
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage());
    }

    private String imperial(boolean isZH) {
        return isZH ? IMPER_ZH : IMPER_EN;
    }

    private String metric(boolean isZH) {
        return isZH ? METRIC_ZH : METRIC_EN;
    }
}
