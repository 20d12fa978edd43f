/*
 * Keeps at most one cached RecordModel as Gson JSON under key "train" in the private preferences
 * file "record". Saving overwrites the previous entry, getLastRecord turns it back into a model,
 * and removeCache deletes it.
 */
package com.velrobex.watch.smart.sport.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrobex.watch.smart.sport.record.RecordModel;

public class RecordHelper {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String RECORD_SP = "record";
    private String RECORD_KEY = "train";

    public RecordHelper(Context context) {
        preferences = context.getSharedPreferences(RECORD_SP, Context.MODE_PRIVATE);
        // One editor is reused for every write; apply() commits asynchronously.
        editor = preferences.edit();
    }

    public void saveCacheRecord(RecordModel model) {
        editor.putString(RECORD_KEY, new Gson().toJson(model)).apply();
    }

    public RecordModel getLastRecord() {
        String json = preferences.getString(RECORD_KEY, "");
        // A missing key yields the "" default, so both missing and empty entries return null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        RecordModel model = new Gson().fromJson(json, RecordModel.class);
        return model;
    }

    public void removeCache() {
        editor.remove(RECORD_KEY).apply();
    }
}
