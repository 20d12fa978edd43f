package com.velrobex.watch.music.model.singer;

import java.io.Serializable;

/**
 * A singer of the music server (/music/artists).
 */
public class Singer implements Serializable {
    private long id;
    private String artistName;
    private String picUrl;
    private long musicSize;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getMusicSize() {
        return musicSize;
    }

    public void setMusicSize(long musicSize) {
        this.musicSize = musicSize;
    }
}
