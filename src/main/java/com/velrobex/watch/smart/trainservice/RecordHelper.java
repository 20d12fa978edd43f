/*
 * Keeps one training record in a private preferences file as Gson JSON under a single key; each
 * save replaces the previous record, and a read returns a newly parsed object.
 */
package com.velrobex.watch.smart.trainservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrobex.watch.smart.model.train.TrainRecord;

public class RecordHelper {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public RecordHelper(Context context){
        preferences = context.getSharedPreferences(RECORD_SP,Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Field initializers run before the constructor body, so this file name is already set when
     * the constructor opens the preferences, even though it is declared below it.
     */
    private String RECORD_SP = "record";

    private String RECORD_KEY = "train";

    public void saveCacheRecord(TrainRecord record){
        editor.putString(RECORD_KEY,new Gson().toJson(record)).apply();
    }

    public TrainRecord getLastRecord(){
        String record = preferences.getString(RECORD_KEY,"");
        // A missing key and an empty stored string both give null without any parsing.
        if(TextUtils.isEmpty(record))
            return null;
        Gson gson= new Gson();
        return gson.fromJson(record, TrainRecord.class);
    }

    public void removeCache(){
        editor.remove(RECORD_KEY).apply();
    }
}
