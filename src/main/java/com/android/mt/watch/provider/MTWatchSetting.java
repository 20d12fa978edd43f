/*
 * Singleton over a SharedPreferences file named "mtsetting" that records whether an A2DP
 * connection is present. init must be called with a Context before either accessor, since both use
 * the preferences and editor it creates.
 */
package com.android.mt.watch.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class MTWatchSetting {


    public final static String MT_SETTING = "mtsetting";
    public final static String A2DP_KEY = "a2dp";


    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and JVM class
     * initialisation makes that creation thread-safe.
     */
    public static final class Singlhold {
        private static final MTWatchSetting INSTANCE = new MTWatchSetting();

        private Singlhold() {
        }
    }

    public static MTWatchSetting getInstance() {
        return Singlhold.INSTANCE;
    }


    @SuppressLint("WrongConstant")
    public void init(Context context) {
        preferences = context.getSharedPreferences(MT_SETTING, Context.MODE_APPEND);
        editor = preferences.edit();
    }

    /**
     * 判断是否 连接上 a2dp
     *
     * @return true 已经连接, false 没有连接
     */
    public boolean isHasA2dp() {
        // Returns false when the key was never written.
        return preferences.getBoolean(A2DP_KEY, false);
    }

    public void setConnetA2dp(boolean isConnet) {
        // commit writes to storage synchronously before returning.
        editor.putBoolean(A2DP_KEY, isConnet).commit();
    }


}
