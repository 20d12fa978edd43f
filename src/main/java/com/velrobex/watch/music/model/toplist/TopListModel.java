package com.velrobex.watch.music.model.toplist;

import java.io.Serializable;

/**
 * A top list of the music server (/music/toplist).
 */
public class TopListModel implements Serializable {
    private long detailCategoryId;
    private String detailName;
    private String desc;
    private String picUrl;
    private long playCount;

    public long getDetailCategoryId() {
        return detailCategoryId;
    }

    public void setDetailCategoryId(long detailCategoryId) {
        this.detailCategoryId = detailCategoryId;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }
}
