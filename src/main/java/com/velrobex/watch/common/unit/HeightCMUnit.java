/*
 * Turns centimetre heights into display text for the unit system in UnitSetting, read on each
 * call: whole centimetres in metric, and feet plus rounded inches in imperial, with Chinese or
 * English labels. cmToFtInInt does the split that both formatting methods share. ftInToCmInt goes
 * the other way and returns whole centimetres.
 */
package com.velrobex.watch.common.unit;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 厘米单位换算
 * <u1>
 * <li>cm-ft/in</li>
 * <u1>
 *
 */
public class HeightCMUnit {

    //中文单位
    public static String CM_UNIT_ZH = "厘米";
    public static String IN_UNIT_ZH = "英寸";
    public static String FT_UNIT_ZH = "英尺";
    //英文单位
    public static String CM_UNIT_EN = "cm";
    public static String IN_UNIT_EN = "in";
    public static String FT_UNIT_EN = "ft";

    private String unitText;

    private float cm;
    private float in;
    private float ft;

    public String getUnitText(Locale locale) {
        // Imperial shows only the feet label, while metric always gives the English "cm" whatever
        // the locale.
        if (UnitSetting.getUnit() == UnitSetting.IMPERIAL) {
            return isZH(locale) ? FT_UNIT_ZH : FT_UNIT_EN;
        }
        return CM_UNIT_EN;
    }

    /***
     * 获取Str类型 身高字符串(单位: ft 或 cm)
     *
     * @param cm
     * @return
     */
    public String formatHeightStrValue(float cm) {
        int value = (int) cm;
        if (UnitSetting.getUnit() == UnitSetting.IMPERIAL) {
            int[] ints = cmToFtInInt(cm);
            // The dot joins two integers and is not a decimal point: 170 cm gives "5.7", while 5
            // ft 10 in gives "5.10".
            return ints[0] + "." + ints[1];
        }
        return String.valueOf(value);
    }

    /***
     * 获取格式化后的 身高字符串(ft/cm)
     *
     * @param cm
     * @return
     */
    public String formatHeight(float cm, Locale locale) {
        if (UnitSetting.getUnit() == UnitSetting.IMPERIAL) {//ft
            int[] ins = cmToFtInInt(cm);
            return imperial(isZH(locale), ins[0], ins[1]);
        }
        // This truncates: 170.9 cm gives "170" followed directly by the label, with no space.
        return ((int) cm) + metric(isZH(locale));
    }

    public int ftInToCmInt(float ft, float in) {
        // Example: 5 ft 7 in gives (5 + 0.5833) * 30.48 = 170.18, which rounds half-up to 170.
        float cm = (float) ((ft + (in / 12)) * 30.48);
        BigDecimal big = new BigDecimal(cm);
        int value = big.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        return value;
    }

    /**
     * CM(厘米)转换 ft/in
     * <li>cm/30.48 3(feet) & 0.x feet 1ft = 12in</li>
     */
    public int[] cmToFtInInt(float cm) {
        int[] arr = null;
        double ftDouble = cm / 30.48D;
        int ft = (int) ftDouble;//整数部分
        double endDouble = ftDouble - ft;//小数部分
        // Example: 170 cm is 5.577 ft, so the result is 5 ft, and 0.577 * 12 = 6.93 in rounds to
        // 7.
        double in = endDouble * 12;
        BigDecimal big = new BigDecimal((float) in);
        int value = big.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        //{feet, inches} 0x. feet比如0.3feet 0.3*12=3.6 四舍五入为4inch
        if (value >= 12) {//满12in进位
            // Rounding can reach 12 in: 182.8 cm is 5.997 ft, and 0.997 * 12 = 11.97 rounds to 12,
            // so the result becomes 6 ft 0 in.
            ft = ft + (value / 12);
            value = 0;
        }
        arr = new int[]{ft, value};
        return arr;
    }

    /**
     * 判断是否中文
     */
    public static boolean isZH(Locale locale) {
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage());
    }

    private String metric(boolean isZH) {
        return isZH ? CM_UNIT_ZH : CM_UNIT_EN;
    }

    private String imperial(boolean isZH, int ft, int in) {
        // The result reads like "5ft 7in", or the same with Chinese labels; both strings are built
        // and one is returned.
        String unitZH = String.format("%s" + FT_UNIT_ZH + " %s" + IN_UNIT_ZH, "" + ft, "" + in);
        String unitEN = String.format("%s" + FT_UNIT_EN + " %s" + IN_UNIT_EN, "" + ft, "" + in);
        return !isZH ? unitEN : unitZH;
    }
}
