/*
 * A Unit subclass that formats a height as centimeters or as feet and inches, with English or
 * Chinese labels, and converts between the two systems. The locale and unit setting come from Unit
 * through isZh and getUnit. calcValue stores the feet and inches from its last imperial
 * conversion, and unitText reads those stored fields, so it shows "0ft 0in" until calcValue has
 * run.
 */
package com.velrobex.watch.widgets.utils;

import com.velrobex.watch.common.unit.Unit;
import com.velrobex.watch.common.unit.UnitSetting;

import java.math.BigDecimal;
import java.util.Locale;

public class HeightUnit extends Unit{

    public static String CM_UNIT_EN = "cm";
    public static String CM_UNIT_ZH = "厘米";


    public static String IN_UNIT_EN = "in";
    public static String IN_UNIT_ZH = "英寸";

    public static String FT_UNIT_EN = "ft";
    public static String FT_UNIT_ZH = "英尺";


    private float cm;
    private float in;
    private float ft;
    private String unitText;


    public HeightUnit(){
        super();
    }

    public HeightUnit(Locale locale,int unit){
        super(locale,unit);
    }

    private String metric(boolean isZH){

        StringBuffer stringBuffer = new StringBuffer();

        String metricStr;
        if (isZH){
            metricStr = stringBuffer.append(CM_UNIT_ZH).toString();
        } else {
            metricStr = stringBuffer.append(CM_UNIT_EN).toString();
        }

        return metricStr;
    }

    /**
     * For ft 5 and in 7 this gives "5ft 7in", or "5英尺 7英寸" in Chinese.
     */
    private String imperial(boolean isZH,int ft,int in){
        String imperialStr_zh = String.format("%s"+FT_UNIT_ZH + " %s"+IN_UNIT_ZH, "" + ft, ""+ in);
        String imperialStr_en = String.format("%s"+FT_UNIT_EN + " %s"+IN_UNIT_EN, "" + ft, ""+ in);
        String imperialStr = "";
        if (isZH){
          imperialStr = imperialStr_zh;
        } else {

          imperialStr = imperialStr_en;
        }

        return imperialStr;
    }

    public String unitText(){
        String unitText = "";

        // Any unit value other than METRIC is treated as imperial.
        if (getUnit() != UnitSetting.METRIC){
            //imperial
            unitText = imperial(isZh(),(int) ft,(int) in);
        } else {
            unitText = metric(isZh());
        }

        this.unitText = unitText;

        return unitText;
    }


    /**
     * The metric text truncates, so 175.9 gives "175cm". In imperial mode, 175 cm becomes 5 ft 9
     * in (see cmToFtInInt), and those values are stored for unitText.
     */
    public String calcValue(float cm) {
        String unitText = (int)cm + metric(isZh());

        if (getUnit() != UnitSetting.METRIC){
            //imperial
            int[] ft_in_ints = cmToFtInInt(cm);

            this.ft = ft_in_ints[0];
            this.in = ft_in_ints[1];

            unitText = imperial(isZh(),(int) ft,(int) in);
        }

        return unitText;
    }


    /**
     * These three lookups compare only the language, so any "zh" locale gets the Chinese labels.
     */
    public static String ftUnitStr(Locale locale){
        if( isCHINESE(locale))
            return FT_UNIT_ZH;
        return FT_UNIT_EN;
    }

    public static String inUnitStr(Locale locale){
        if (isCHINESE(locale))
            return IN_UNIT_ZH;
        return IN_UNIT_EN;
    }

    public static String cmUnitStr(Locale locale){
        if(isCHINESE(locale))
            return CM_UNIT_ZH;
        return CM_UNIT_EN;
    }

    /**
     * @param ft_float 英尺
     * @param in_float 英寸
     * @return 返回 厘米
     */
    public static int ftInToCmInt(float ft_float,float in_float){

        // Computes (ft + in / 12) × 30.48, rounded half up. For example, 5 ft 9 in is 5.75 × 30.48
        // = 175.26, which gives 175.
        float tempIn = in_float;
        float tempFt = ft_float;


        tempIn = tempIn/12;
        tempFt = tempFt + tempIn;
        double value = tempFt*30.48;
        BigDecimal bigDecimal = new BigDecimal((float) value);
        return bigDecimal.setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     *
     * @param cm 厘米
     * @return  int[0] is ft , int[1] in.
     *
     */
    public static int[] cmToFtInInt(float cm){
        // Whole feet are cm / 30.48 truncated, and the leftover fraction × 12 is rounded half up
        // to inches. For example, 175 gives 5.741 ft, and 0.741 × 12 = 8.9 rounds to 9, so the
        // result is {5, 9}. The fraction is below 1, so inches can round up to 12 at most; 182.5
        // gives 11.85, which rounds to 12 and carries into {6, 0}.
        double tempFt = cm / 30.48;

        int ft = (int) tempFt;

        double lastCm = tempFt - ft;

        lastCm = lastCm * 12;

        BigDecimal bigDecimal = new BigDecimal((float) lastCm);

        int in = bigDecimal.setScale(0,BigDecimal.ROUND_HALF_UP).intValue();

        if (in >= 12){
            int tempIn = in/12;
            ft = ft+ tempIn;
            in = 0;
        }

        return new int[]{ft,in};
    }


    public static boolean isCHINESE(Locale locale){
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage());
    }



}
