/*
 * Keeps per-login state for network calls: a private "session" preferences file holds the token,
 * region and other values, and an in-memory header map is refreshed from that file on each
 * getHeads call. One editor, made in the constructor, serves every write, and each write is
 * committed with apply.
 */
package com.bralelio.net.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LoginSession implements ISession {
    private Map<String,String> headers = new HashMap<>();
    private WeakReference<Context> weakReference;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public LoginSession(Context context){
        weakReference =  new WeakReference<>(context);
        preferences = context.getSharedPreferences("session",Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    @Override
    public Map<String, String> getHeads() {
        // Rewrites AppSource, X-Token and region on every call, so a token or region saved since
        // the last call shows up here; the returned object is the shared map itself, so headers
        // added with putHeader stay in it.
        synchronized (headers){
            headers.put("AppSource","0");
            String token = getToken();
            if(token!=null) headers.put("X-Token",token);
            String reg = preferences.getString("region_key","");
            if(reg != null) headers.put("region",reg);
            return headers;
        }
    }

    @Override
    public String getHeads(String key) {
        synchronized (headers){
           return headers.get(key);
        }
    }

    @Override
    public void putHeader(String key, String value) {
        synchronized (headers){
          headers.put(key,value);
        }
    }


    @Override
    public String getStringValue(String key) {
        return preferences.getString(key,"");
    }

    @Override
    public int getIntValue(String key) {
        return preferences.getInt(key,0);
    }

    @Override
    public boolean getBooleanValue(String key) {
        return preferences.getBoolean(key,false);
    }

    @Override
    public void putString(String key, String value) {
        editor.putString(key,value).apply();
    }

    @Override
    public void putIntValue(String key, int value) {
        editor.putInt(key,value).apply();
    }

    @Override
    public void putBooleanValue(String key, boolean v) {
        editor.putBoolean(key,v).apply();
    }

    @Override
    public String getToken() {
        return preferences.getString("token_key","");
    }


    @Override
    public void onTokenLose() {
       clear();
    }

    @Override
    public void clear() {
         // Removes every key in the session file, including token and region, so the next getHeads
         // sends both as empty strings.
         editor.clear().apply();
    }

    @Override
    public void clear(String key) {
        editor.remove(key).apply();
    }
}
