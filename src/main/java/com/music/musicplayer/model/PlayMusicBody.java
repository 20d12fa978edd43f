package com.music.musicplayer.model;

/**
 * Answer of /music/play/: the song to play.
 */
public class PlayMusicBody extends BaseBody {
    private MusicItem data;

    public MusicItem getData() {
        return data;
    }

    public void setData(MusicItem data) {
        this.data = data;
    }
}
