/*
 * Serializable song record holding singer, title, picture address, source address, duration and
 * numeric id, filled through setters and read back through getters.
 */
package com.music.musicplayer.model;

import java.io.Serializable;

public class MusicItem implements Serializable {

    private String singer;//歌手
    private String songName;//歌曲名
    private String picUrl;//图片
    private String orgUrl;//来源
    private long duration;//时间
    private long id;//Id

    public long getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    /**
     * Each read appends "?param=88y88" to the stored address, so this never returns exactly what
     * setPicUrl stored, and a null picUrl comes back as "null?param=88y88".
     */
    public String getPicUrl() {
        return picUrl + "?param=88y88";
    }

    public String getSinger() {
        return singer;
    }

    public String getSongName() {
        return songName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }
}
