/*
 * Serializable description of one selectable app language: a numeric id, the name shown to the
 * user, and the language and country codes used to rebuild a Locale. LocalLanguage builds its list
 * of choices from these objects and stores the chosen one as JSON.
 */
package com.velrobex.watch.common.language;

import java.io.Serializable;
import java.util.Locale;

public class LocalLang implements Serializable {
    /**
     * AUTO is the id that LocalLanguage maps to the device default locale; its value stays apart
     * from the watch ids 0 and 1.
     */
    public static final int AUTO = 1080;
    public static final int WATCH_ZH = 0;
    public static final int WATCH_EN = 1;
    private int id;
    /**
     * 显示语言名称
     */
    private String disPlayLanguage;
    /**
     * 语言
     */
    private String lang;
    /**
     * 国家
     */
    private String country;

    public LocalLang() {

    }

    /**
     * Leaves lang and country null, so getLocal and getDisPlayZhLanguage need them set before use,
     * because Locale rejects null codes.
     */
    public LocalLang(int id, String disPlayLanguage) {
        this.id = id;
        this.disPlayLanguage = disPlayLanguage;
    }

    /**
     * The display name is the language named in itself; for example, Locale.ENGLISH gives
     * "English".
     */
    public LocalLang(int id, Locale locale) {
        this(id, locale.getDisplayLanguage(locale), locale.getLanguage(), locale.getCountry());
    }

    public LocalLang(int id, Locale locale, String disPlayLanguage) {
        this(id, disPlayLanguage, locale.getLanguage(), locale.getCountry());
    }

    public LocalLang(int id, String disPlayLanguage, String lang, String country) {
        this.id = id;
        this.disPlayLanguage = disPlayLanguage;
        this.lang = lang;
        this.country = country;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisPlayLanguage() {
        return disPlayLanguage;
    }

    /**
     * Unlike getDisPlayLanguage, this names the language in the device's default locale instead of
     * returning the stored name.
     */
    public String getDisPlayZhLanguage() {
        return getLocal().getDisplayLanguage();
    }

    public void setDisPlayLanguage(String disPlayLanguage) {
        this.disPlayLanguage = disPlayLanguage;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Builds a new Locale on each call from the stored codes; an empty country gives a
     * language-only locale.
     */
    public Locale getLocal() {
        return new Locale(lang, country);
    }
}
