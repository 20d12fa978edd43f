/*
 * Extends BaseBody with a data field of type SingerMusic, exposed through a plain getter and
 * setter.
 */
package com.music.musicplayer.model.singer;

import com.music.musicplayer.model.BaseBody;

public class SingerMusicBody extends BaseBody{
    private SingerMusic data;

    public SingerMusic getData() {
        return data;
    }

    public void setData(SingerMusic data) {
        this.data = data;
    }
}
