/*
 * Persists the playlist, seek position and play mode in SharedPreferences, with the playlist
 * stored as Gson JSON under one key. Every write uses commit, which saves synchronously before
 * returning.
 */
package com.velrobex.watch.music.service;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrobex.watch.music.model.Music;

import java.lang.reflect.Type;
import java.util.List;

public class CachePlayMusic {
    public final static String MUSIC_SEEK = "seek";
    public final static String MUSIC_CACHE_KEY = "listmusic";
    public final static String MUSIC_NAME_KEY = "cachemusic";
    public final static String MUSIC_PLAY_MODEL = "model";
    private SharedPreferences preferences;


    public CachePlayMusic(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void saveMusics(List<Music> musics) {
        Gson gson = new Gson();
        String values = gson.toJson(musics);
        preferences.edit().putString(MUSIC_CACHE_KEY, values).commit();
    }

    public void putSeek(long seek) {
        preferences.edit().putLong(MUSIC_SEEK, seek).commit();
    }

    public void putPlayMode(PlayMode playMode){
        // The mode is stored as its ordinal and read back by position in getModes(), so both must
        // keep the same order.
        preferences.edit().putInt(MUSIC_PLAY_MODEL,playMode.ordinal()).commit();
    }

    public PlayMode getPlayMode(){
        // With nothing saved, the loop mode is used.
        int index=preferences.getInt(MUSIC_PLAY_MODEL,PlayMode.MUSIC_MODEL_LOOP.ordinal());
        return PlayMode.getModes()[index];
    }

    public List<Music> getCacheMusics() {
        Gson gson = new Gson();
        // When nothing has been saved, Gson gets an empty string and returns null instead of a
        // list, so callers must handle null.
        String json = preferences.getString(MUSIC_CACHE_KEY, "");
        Type listType = new TypeToken<List<Music>>() {
        }.getType();
        List<Music> musics = gson.fromJson(json, listType);
        return musics;
    }

}
