/*
 * Serializable top-list entry made of text fields, a picture URL and three long values, each with
 * a plain getter and setter. Unlike Singer.getPicUrl, getPicUrl here returns the stored URL
 * unchanged.
 */
package com.music.musicplayer.model.toplist;

import java.io.Serializable;

public class TopListData implements Serializable{
    private String desc;
    private String picUrl;
    /**
     * The long fields default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private long detailCategoryId;
    private String detailName;
    /**
     * When parsed by Gson, as OnMusicCallBack does, JSON keys match field names by default, so
     * renaming orgSouce changes which key fills it.
     */
    private long orgSouce;
    private long playCount;

    public String getDesc() {
        return desc;
    }

    public long getDetailCategoryId() {
        return detailCategoryId;
    }

    public String getDetailName() {
        return detailName;
    }

    public long getOrgSouce() {
        return orgSouce;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetailCategoryId(long detailCategoryId) {
        this.detailCategoryId = detailCategoryId;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public void setOrgSouce(long orgSouce) {
        this.orgSouce = orgSouce;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

}
