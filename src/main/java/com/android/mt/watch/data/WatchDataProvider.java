/*
 * Persists the watch's user info, current data and device info as Gson JSON strings, plus a notice
 * on/off flag, in a private SharedPreferences file. Each save serializes its object and commits
 * synchronously. Each get reads the string back and parses it, returning null when nothing was
 * stored. Save methods ignore null, so erasing an entry needs the matching remove method or
 * clear().
 */
package com.android.mt.watch.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.mt.watch.model.MTCurrentData;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.UserInfo;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class WatchDataProvider {
    private static final String USER_INFO = "usinfo";
    private static final String CUR_DATA = "curdata";
    private static final String DEV_INFO = "devinf";
    private static final String OP_NOTICE = "notice";
    private static final String SH_NAME = "watch";

    /**
     * Held weakly, but used only in the constructor to open the preferences, which sharedPref then
     * keeps strongly.
     */
    private WeakReference<Context> weakReference;
    private SharedPreferences sharedPref;

    public WatchDataProvider(Context context) {
        weakReference = new WeakReference<>(context);
        sharedPref = weakReference.get().getSharedPreferences(SH_NAME, Context.MODE_PRIVATE);
    }

    public void clear() {
        // Removes every key in the file, the notice flag included; commit() writes to disk before
        // returning.
        sharedPref.edit().clear().commit();
    }

    public MTCurrentData getCurrentData() {
        // An absent key yields the empty default, which TextUtils.isEmpty treats like a stored
        // empty string, so both cases return null.
        String str = sharedPref.getString(CUR_DATA, "");
        if (!TextUtils.isEmpty(str)) {
            return new Gson().fromJson(str, MTCurrentData.class);
        }
        return null;
    }

    public MTDeviceInf getDevInfo() {
        String str = sharedPref.getString(DEV_INFO, "");
        if (!TextUtils.isEmpty(str)) {
            return new Gson().fromJson(str, MTDeviceInf.class);
        }
        return null;
    }

    public UserInfo getUserInfo() {
        String str = sharedPref.getString(USER_INFO, "");
        if (!TextUtils.isEmpty(str)) {
            return new Gson().fromJson(str, UserInfo.class);
        }
        return null;
    }

    public boolean isOpenNotice() {
        // Defaults to false when the flag was never set or after removeNotice or clear.
        return sharedPref.getBoolean(OP_NOTICE, false);
    }

    public void removeCurrtData() {
        sharedPref.edit().remove(CUR_DATA).commit();
    }

    public void removeDevInfo() {
        sharedPref.edit().remove(DEV_INFO).commit();
    }

    public void removeNotice() {
        sharedPref.edit().remove(OP_NOTICE).commit();
    }

    public void removeUserInfo() {
        sharedPref.edit().remove(USER_INFO).commit();
    }

    public void saveCurrentData(MTCurrentData data) {
        // A null argument leaves any previously stored value in place rather than erasing it.
        if (data == null) {
            return;
        }
        String json = new Gson().toJson(data);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(CUR_DATA, json);
        editor.commit();
    }

    public void saveDevInfo(MTDeviceInf data) {
        if (data == null) {
            return;
        }
        String json = new Gson().toJson(data);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(DEV_INFO, json);
        editor.commit();
    }

    public void saveUserInfo(UserInfo data) {
        if (data == null) {
            return;
        }
        String json = new Gson().toJson(data);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(USER_INFO, json);
        editor.commit();
    }

    public void setOpenNotice(boolean open) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(OP_NOTICE, open);
        editor.commit();
    }
}
