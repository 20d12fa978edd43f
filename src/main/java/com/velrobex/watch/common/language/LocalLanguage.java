/*
 * Process-wide singleton that keeps the user's chosen app language in the "language"
 * SharedPreferences file and turns it into a Locale and a localized Context. init must run first:
 * it opens the preferences and fills the static choice list with the automatic entry first, then
 * Chinese and English. Reads go through getLanguage, which decodes the stored JSON or falls back
 * to an automatic entry, and getCurrentLocal maps the automatic id to the device default.
 * getAttachBaseContext applies that locale to a context, and indexOFF maps a locale onto a watch
 * language id.
 */
package com.velrobex.watch.common.language;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrobex.watch.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalLanguage {
    public static final String LANGUAGE = "language";
    public static final String LANG = "Lang";
    /**
     * Filled by init; index 0 is always the AUTO entry, which both indexOFF searches skip.
     */
    private static final List<LocalLang> APPLOCALS = new ArrayList<>();
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Label for the automatic entry; it is replaced by the localized resource string each time
     * initLocals runs.
     */
    private String autoName = "跟随系统";

    public static LocalLanguage getInstance() {
        return LangSingler.instance;
    }

    public static void init(Context context) {
        LocalLanguage.getInstance().initLang(context);
    }

    /**
     * Must run before any read or write of the choice, because preferences and editor stay null
     * until here; the editor is kept and reused by setLanguage.
     */
    @SuppressLint("CommitPrefEdits")
    private void initLang(Context context) {
        preferences = context.getSharedPreferences(LANGUAGE, Context.MODE_PRIVATE);
        editor = preferences.edit();
        APPLOCALS.clear();
        APPLOCALS.addAll(initLocals(context));
    }

    /**
     * Builds a fresh list on each call instead of returning the stored one, so the automatic entry
     * reflects the current default locale.
     */
    public static List<LocalLang> getAppLocales(Context context) {
        return LocalLanguage.getInstance().initLocals(context);
    }

    private List<LocalLang> initLocals(Context context) {
        autoName = context.getResources().getString(R.string.language_auto);
        List<LocalLang> locals = new ArrayList<>();
        locals.add(new LocalLang(LocalLang.AUTO, Locale.getDefault(), autoName));
        locals.add(new LocalLang(LocalLang.WATCH_ZH, Locale.SIMPLIFIED_CHINESE, "简体中文"));
        locals.add(new LocalLang(LocalLang.WATCH_EN, Locale.ENGLISH));
        return locals;
    }

    /**
     * Returns the first non-automatic entry whose language code matches, ignoring case and
     * country, or null. Example: Locale("zh", "TW") matches the WATCH_ZH entry, while a French
     * locale returns null. Before init the list is empty, so the result is null.
     */
    public LocalLang indexOFF(Locale locale) {
        LocalLang pos = null;
        LocalLang tempLang;
        final int size = APPLOCALS.size();
        for (int j = 0; j < size; j++) {
            tempLang = APPLOCALS.get(j);
            if (j != 0) {
                if (tempLang.getLang().toUpperCase().equals(locale.getLanguage().toUpperCase())) {
                    pos = tempLang;
                    break;
                }
            }
        }
        return pos;
    }

    /**
     * Same search keyed on another entry's language code; the argument must have a non-null lang.
     */
    public LocalLang indexOFF(LocalLang langinfo) {
        LocalLang pos = null;
        LocalLang tempLang;
        final int size = APPLOCALS.size();
        for (int j = 0; j < size; j++) {
            tempLang = APPLOCALS.get(j);
            if (j != 0) {
                if (tempLang.getLang().toUpperCase().equals(langinfo.getLang().toUpperCase())) {
                    pos = tempLang;
                    break;
                }
            }
        }
        return pos;
    }

    private void setLanguage(LocalLang info) {
        String lang = new Gson().toJson(info);
        // commit writes synchronously, so the choice is stored before the call returns.
        editor.putString(LANG, lang).commit();
    }

    private LocalLang getLanguage() {
        String lang = preferences.getString(LANG, null);
        // With nothing stored, returns a new automatic entry instead of null.
        if (TextUtils.isEmpty(lang)) {
            return new LocalLang(LocalLang.AUTO, Locale.getDefault(), autoName);
        } else {
            return new Gson().fromJson(lang, LocalLang.class);
        }
    }

    /**
     * Compares ids only, so two entries with the same id match even if their codes differ.
     */
    public boolean equalsLocal(LocalLang type) {
        LocalLang localLanguage = getCurrentLocalLang();
        return type.getId() == localLanguage.getId();
    }

    /**
     * Matches on the language code alone, so any Chinese locale counts, whatever its country.
     */
    public static boolean isZH() {
        Locale locale = LocalLanguage.getInstance().getCurrentLocal();
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage());
    }

    public static boolean isZH(Locale loc) {
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(loc.getLanguage());
    }

    public static int getWatchLang() {
        LocalLang lang = LocalLanguage.getInstance().indexOFF(LocalLanguage.getInstance().getCurrentLocal());
        // An unmatched language yields 0, which is the WATCH_ZH id.
        return lang != null ? lang.getId() : 0;
    }

    public static int getWatchLang(Locale loc) {
        LocalLang lang = LocalLanguage.getInstance().indexOFF(loc);
        return lang != null ? lang.getId() : 0;
    }

    public static String getLocalLang() {
       return LocalLanguage.getInstance().getCurrentLocal().getLanguage();
    }

    public LocalLang getCurrentLocalLang() {
        return getLanguage();
    }

    public Locale getCurrentLocal() {
        LocalLang lan = getLanguage();
        // For the AUTO id the stored codes are ignored and the default locale is read at call
        // time, so a saved automatic choice follows later system changes.
        return lan == null || lan.getId() == LocalLang.AUTO ? Locale.getDefault() : new Locale(lan.getLang(), lan.getCountry());
    }

    public static void changeLanguage(LocalLang lan) {
        LocalLanguage.getInstance().setLanguage(lan);
    }

    public Context applyLanguage(Context context, Locale locale) {
        return LocalLanguage.getInstance().updateLanguage(context, locale);
    }

    public static Context getAttachBaseContext(Context context) {
        return LocalLanguage.getInstance().applyLanguage(context, LocalLanguage.getInstance().getCurrentLocal());
    }

    /**
     * Sets the target on the resources' configuration, then on API 25 and above builds and returns
     * a new context from it. On older versions the original context is returned and only its
     * resources are updated in place. A null context gives null.
     */
    private Context updateLanguage(Context context, Locale target) {
        if (context == null) return null;
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = target;
        config.setLocale(target);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context = context.createConfigurationContext(config);
            config.setLocales(new LocaleList(target));
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context;
    }

    /**
     * Holder class: the instance is created on the first getInstance call, and class loading makes
     * that creation happen once.
     */
    private static final class LangSingler {
        private static final LocalLanguage instance = new LocalLanguage();
    }

}
