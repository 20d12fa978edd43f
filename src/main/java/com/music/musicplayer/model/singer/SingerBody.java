/*
 * Extends BaseBody with a data field holding a SingerData, the singer list and its more flag.
 */
package com.music.musicplayer.model.singer;

import com.music.musicplayer.model.BaseBody;

public class SingerBody extends BaseBody{
    private SingerData data;

    public SingerData getData() {
        return data;
    }

    public void setData(SingerData data) {
        this.data = data;
    }
}
