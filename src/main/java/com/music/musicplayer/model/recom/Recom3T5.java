/*
 * Serializable base record with a track id, radio name and radio description; RecomItem extends
 * it.
 */
package com.music.musicplayer.model.recom;

import java.io.Serializable;

public class Recom3T5 implements Serializable {

    /**
     * Starts at -1 rather than 0 until setTrackId is called.
     */
    private long trackId = -1;//信息Id
    private String radioName;//广播名字
    private String radioDesc;//广播描述

    public String getRadioDesc() {
        return radioDesc;
    }

    public String getRadioName() {
        return radioName;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setRadioDesc(String radioDesc) {
        this.radioDesc = radioDesc;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }
}
