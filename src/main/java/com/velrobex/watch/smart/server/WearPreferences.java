/*
 * Persists the paired watch, its settings and a local MAC string in one private SharedPreferences
 * file, with objects stored as Gson JSON strings.
 */
package com.velrobex.watch.smart.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrobex.watch.smart.model.WearSetting;
import com.alvivik.wear.model.WearDevice;

public class WearPreferences {

    private static final String WEAR_NAME = "wzwatch";

    private static final String DEVICE_KEY = "device";

    private static final String OPTION_KEY = "setting";

    private static final String LOCAL_MAC = "leMac";
    private SharedPreferences preferences;
    /**
     * One Editor is kept for the instance, and each write commits with apply, which writes
     * asynchronously.
     */
    private SharedPreferences.Editor editor;

    public WearPreferences(Context context) {
        preferences = context.getSharedPreferences(WEAR_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setDevice(WearDevice device) {
        // Null is stored as an empty string, which getDevice turns back into null.
        if (device == null) {
            editor.putString(DEVICE_KEY, "").apply();
            return;
        }
        Gson gson = new Gson();
        String s = gson.toJson(device);
        editor.putString(DEVICE_KEY, s).apply();
    }

    public WearDevice getDevice() {
        String s = preferences.getString(DEVICE_KEY, "");
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        Gson gson = new Gson();
        WearDevice device = gson.fromJson(s, WearDevice.class);
        // Clears readData and adver after loading, so a restored device never carries those two
        // fields.
        device.setReadData(null);
        device.setAdver(null);
        return device;
    }

    public void setWearSetting(WearSetting setting) {

        // A null setting is saved as a default WearSetting, and getWearSetting returns a new
        // default when nothing is stored, so a missing setting reads back as a default instance.
        if (setting == null) {
            setting = new WearSetting();
        }

        Gson gson = new Gson();

        String s = gson.toJson(setting);

        editor.putString(OPTION_KEY, s).apply();
    }

    public WearSetting getWearSetting() {

        String s = preferences.getString(OPTION_KEY, "");

        if (TextUtils.isEmpty(s)) {
            return new WearSetting();
        }

        Gson gson = new Gson();

        WearSetting setting = gson.fromJson(s, WearSetting.class);

        return setting;
    }


    public void saveLocalLeMac(String address) {
        editor.putString(LOCAL_MAC, address).apply();
    }

    public String getLocalLeMac() {
        // Returns an empty string until a MAC has been saved.
        return preferences.getString(LOCAL_MAC, "");
    }

    public void remove(String key) {
        editor.remove(key).apply();
    }

    public void clear() {
        // Removes the device, the setting and the MAC together.
        editor.clear().apply();
    }

}
