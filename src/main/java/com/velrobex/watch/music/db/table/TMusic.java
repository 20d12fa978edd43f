/*
 * Stores a Music record under a Long key and lets greenDAO keep that record in one string column:
 * the nested converter turns a Music into Gson JSON on write and parses it back on read, with null
 * passed through unchanged in both directions.
 */
package com.velrobex.watch.music.db.table;

import com.google.gson.Gson;
import com.velrobex.watch.music.model.Music;

import java.io.Serializable;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TMusic implements Serializable {
    private static final long serialVersionUID = -1512556399605466662L;
    private Long id;
    private Music music;

    public TMusic(Long id, Music music) {
        this.id = id;
        this.music = music;
    }

    public TMusic() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    /**
     * A fresh Gson instance is built on every call, so the converter keeps no state between rows.
     */
    public static class DataConverter implements PropertyConverter<Music, String> {

        @Override
        public Music convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            return new Gson().fromJson(databaseValue, Music.class);
        }

        @Override
        public String convertToDatabaseValue(Music entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            return new Gson().toJson(entityProperty);
        }
    }
}
