/*
 * Keeps two flags in the private preferences file "config": whether the privacy prompt was
 * accepted, and whether info is hidden. Getters return false for a key that was never written, and
 * each setter saves its value before returning.
 */
package com.velrobex.watch.ui.api;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
    private final String SHOWHIDE;
    private final String APP_CONFIG;
    private final String AGREE_PROVACY;
     private SharedPreferences preferences;
    public AppConfig(Context context) {
        this.APP_CONFIG ="config";
        this.SHOWHIDE ="showhide";
        this.AGREE_PROVACY ="provacy";
        preferences = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
    }
    public void setAgreeProvacy(boolean isAgree) {
        // commit() writes synchronously, so a read right after this call already sees the new
        // value.
        preferences.edit().putBoolean(AGREE_PROVACY, isAgree).commit();
    }

    public boolean isAgreeProvacy() {
        return preferences.getBoolean(AGREE_PROVACY, false);
    }
    /**
     * The opposite of the hide flag that setIsHideInfo writes; true until it is first set.
     */
    public boolean isShowInfo(){
        return !preferences.getBoolean(SHOWHIDE, false);
    }

    public void setIsHideInfo(boolean isHide){
        preferences.edit().putBoolean(SHOWHIDE, isHide).commit();
    }
}
