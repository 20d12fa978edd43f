/*
 * Wraps the private SharedPreferences file "Music" for saving the last play list and position.
 * init must run first, because every other method uses the preferences or the editor it sets. Each
 * write commits at once with commit() on the one shared editor.
 */
package com.music.musicplayer.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 播放音乐设置保存
 */

public class MusicPreferences
{

    public static final String MUSIC_LIST = "lastmusic";  //播放记录
    public static final String LAST_INDEX = "lastIndex"; //播放第几个
    public static final String LAST_MUSIC = "lastmusic";

    private SharedPreferences msSharedP;
    private SharedPreferences.Editor editor;
    private static final String DEFAULT_NAME = "Music";

    public void init(Context context)
    {
        msSharedP = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        editor = msSharedP.edit();
    }



    public boolean contains(String key)
    {
        return msSharedP.contains(key);
    }

    public int getInt(String key,int value){
        return msSharedP.getInt(key,value);
    }

    public String getString(String key,String  string){
        return msSharedP.getString(key,string);
    }

    public void putString(String key,String value)
    {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Despite its name, this overload stores an int with putInt, read back through getInt.
     */
    public void putString(String key,int value)
    {
        editor.putInt(key, value);
        editor.commit();
    }

    public void remove(String key)
    {
        editor.remove(key);
        editor.commit();
    }

    public void clear()
    {
        // A fresh editor is taken here and kept for all later writes.
        editor = msSharedP.edit();
        editor.clear();
        editor.commit();
    }
}
