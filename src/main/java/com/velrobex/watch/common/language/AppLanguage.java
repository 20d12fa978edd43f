/*
 * Stores the chosen app language as an int in private SharedPreferences and turns it into a Locale
 * applied to a Context's resources. init must run before any read or write, since the preferences
 * and editor are only set there. getAttachBaseContext reads the stored choice, maps it through
 * getCurrentLang and returns a Context carrying that locale.
 */
package com.velrobex.watch.common.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class AppLanguage {

    public static final String LANGUAGE = "language";

    public static final String LANGUAGE_KEY = "language_key";

    public static final int AUTO = 0;

    public static final int SIMPLE_CHINESE = 1;

    public static final int ENGLISH = 2;

    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    private Locale[] mLanguages;

    /**
     * Holder class: the single instance is created the first time getInstance touches this class.
     */
    private static final class Singer {
        private static final AppLanguage instance = new AppLanguage();
    }

    public static AppLanguage getInstance() {
        return Singer.instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences(LANGUAGE, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static Context getAttachBaseContext(Context context) {
        return getInstance().applyLanguage(context, getInstance().getLanguage());
    }

    public static void changeLanguage(int language) {
        getInstance().setLanguage(language);
    }

    public static String getLanguageStr() {
        return getInstance().getCurrentLang(getInstance().getLanguage()).getLanguage();
    }

    public void setLanguage(int language) {
        // commit writes synchronously, so getLanguage sees the new value at once, but only
        // Contexts built afterwards through getAttachBaseContext pick up the locale.
        editor.putInt(LANGUAGE_KEY, language).commit();
    }

    public int getLanguage() {
        return preferences.getInt(LANGUAGE_KEY, AUTO);
    }

    public Locale getCurrentLang(int position) {
        mLanguages = new Locale[]{Locale.getDefault(), Locale.CHINA, Locale.ENGLISH};
        // Only 1 and 2 index the array, giving Locale.CHINA and Locale.ENGLISH; AUTO, negatives
        // and anything from 3 up fall back to the device default, so a stored 7 yields
        // Locale.getDefault().
        return position > AUTO && position < mLanguages.length ? mLanguages[position] : Locale.getDefault();
    }

    public Context applyLanguage(Context context, int position) {
        Locale locale = getCurrentLang(position);
        return getInstance().updateLanguage(context, locale);
    }

    private Context updateLanguage(Context context, Locale locale) {
        //初始化获取上下文资源
        Resources resources = context.getResources();
        //初始化获取手机配置参数
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        //设置语言
        configuration.setLocale(locale);
        //判断当前安卓版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            //获取上下文
            context = context.createConfigurationContext(configuration);
            //获取资源
            context.getResources().updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        //更新资源配置
        resources.updateConfiguration(configuration, null);
        // From API 25 the returned value is the new configuration Context; on older versions the
        // caller's own Context comes back with its resources updated in place.
        return context;
    }
}
