package com.velrobex.watch.smart.model.music;

import java.io.Serializable;

/**
 * A music file stored on the watch, as the watch lists it.
 */
public class WMusic implements Serializable {
    private int uid;
    private String name;
    private long size;
    private String artist;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

}
