/*
 * Saves a water-reminder model as JSON in private shared preferences and reads it back, falling
 * back to a fresh default model when nothing is stored. Each save is also broadcast with the model
 * as an intent extra. A single shared instance must get a context through init before either
 * accessor runs, because both use the stored preferences and context.
 */
package com.velrobex.watchapp.healthuikit.water.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrobex.watchapp.healthuikit.water.remind.WaterRemind;

import java.lang.ref.WeakReference;

public class WaterSetting {
    public static final String REMIND_MODEL="remode";
    public static final String WATER_REMIND = "waterremind";

    public static final String REMINDER_ACTION ="ifun.remind.setting.Action";

    private static final class SingleHolder{
        private static final WaterSetting INSTANCE=new WaterSetting();

    }
    public static WaterSetting setting(){
        return  SingleHolder.INSTANCE;
    }
    private WeakReference<Context> weakReference;
    private SharedPreferences preferences;

    /**
     * Must run before setRemindModel or getRemindModel; until then the preferences and context
     * reference are null.
     */
    public void init(Context context){
        weakReference=new WeakReference<>(context);
        preferences=context.getSharedPreferences(WATER_REMIND,Context.MODE_PRIVATE);
    }
    public void setRemindModel(WaterRemind waterRemind){
        String remind = new Gson().toJson(waterRemind);
        // commit writes synchronously, so a receiver of the broadcast below that reads the
        // preferences already sees the new model.
        preferences.edit().putString(REMIND_MODEL,remind).commit();
        Intent intent = new Intent();
        intent.setAction(REMINDER_ACTION);
        intent.putExtra("remind",waterRemind);
        weakReference.get().sendBroadcast(intent);
    }
    public WaterRemind getRemindModel(){
        String remind = preferences.getString(REMIND_MODEL, "");
        // With no saved value yet, a new default model is returned rather than null.
        if (TextUtils.isEmpty(remind)){
            return new WaterRemind();
        }
        return new Gson().fromJson(remind,WaterRemind.class);
    }
    }
