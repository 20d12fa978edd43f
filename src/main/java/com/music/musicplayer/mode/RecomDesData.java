/*
 * Carries a name, picture URL and id together with one Result.RESong, one Music and a list of
 * Music, each reached only through its own getter and setter. The setters store references
 * independently, so nothing here keeps music inside musics or ties mainSong to either, and callers
 * that need them to agree must set them consistently.
 */
package com.music.musicplayer.mode;

import com.music.musicplayer.data.Music;
import com.music.musicplayer.mode.recom.Result;

import java.io.Serializable;
import java.util.List;

public class RecomDesData implements Serializable {
    private String name;
    private String picUrl;
    private String id;
    private Result.RESong mainSong;
    private Music music;
    private List<Music> musics;

    public String getId() {
        return id;
    }

    public Result.RESong getMainSong() {
        return mainSong;
    }

    public Music getMusic() {
        return music;
    }

    public List<Music> getMusics() {
        return musics;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMainSong(Result.RESong mainSong) {
        this.mainSong = mainSong;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setMusics(List<Music> musics) {
        this.musics = musics;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
