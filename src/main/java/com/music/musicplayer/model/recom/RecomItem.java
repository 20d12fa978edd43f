/*
 * Serializable entry in RecomItemBody's list that adds picture, source address, description, id,
 * play count, detail name, singer, source value, detail category id, song name and duration to the
 * track id and radio fields it inherits from Recom3T5. Its getters return stored values unchanged,
 * so unlike MusicItem its getPicUrl adds no size parameter.
 */
package com.music.musicplayer.model.recom;

public class RecomItem extends Recom3T5 {

    private String picUrl;//主要副播音乐图片
    private String orgUrl;//主要副播音乐来源
    /**
     * Typed as Object, so callers must check the runtime type before treating it as text.
     */
    private Object desc;//主要副播音乐描述
    /**
     * id and detailCategoryId start at -1 until their setters run, while playCount, orgSouce and
     * duration start at 0.
     */
    private long id = -1;//主要副播音乐Id
    private long playCount;//主要副播播放次数
    private String detailName;//子广播名字
    private String singer;//子广播歌手
    private long orgSouce;//子广播来源
    private long detailCategoryId = -1;//子广播Id
    private String songName;//子广播歌曲名
    private long duration;//子广播时长

    public Object getDesc() {
        return desc;
    }

    public long getDetailCategoryId() {
        return detailCategoryId;
    }

    public String getDetailName() {
        return detailName;
    }

    public long getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public long getOrgSouce() {
        return orgSouce;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getPlayCount() {
        return playCount;
    }

    public String getSinger() {
        return singer;
    }

    public String getSongName() {
        return songName;
    }

    public void setDesc(Object desc) {
        this.desc = desc;
    }

    public void setDetailCategoryId(long detailCategoryId) {
        this.detailCategoryId = detailCategoryId;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrgSouce(long orgSouce) {
        this.orgSouce = orgSouce;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }
}
