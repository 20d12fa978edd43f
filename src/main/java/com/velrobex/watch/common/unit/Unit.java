/*
 * Abstract holder of a locale and a unit-system code, both settable, with a check for a
 * Chinese-language locale; its unit starts as METRIC and is separate from UnitSetting.
 */
package com.velrobex.watch.common.unit;

import java.util.Locale;

public abstract class Unit {

    private Locale locale  = Locale.getDefault();

    private int unit = UnitSetting.METRIC;

    public Unit() {
    }

    public Unit(Locale locale, int unit) {
        // Only this constructor replaces a null locale with the default.
        this.locale =  (locale == null ) ? Locale.getDefault() : locale;
        this.unit = unit;
    }


    public Unit setLocale(Locale locale) {
        this.locale = locale;
        return this;
    }


    public int getUnit() {
        return unit;
    }


    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * @return 返回 是否是中文
     */
    public boolean isZh() {
        return isCHINESE(locale);
    }

    /**
     * 判断是否中文
     */
    public static boolean isCHINESE(Locale locale) {
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage());
    }
}
