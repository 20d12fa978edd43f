/*
 * Response wrapper for one category's detail; MusicNetHelper.getCategoryDetail passes it on only
 * when this data list is not null.
 */
package com.music.musicplayer.model.recom;

import com.music.musicplayer.model.BaseBody;

import java.util.List;

public class RecomItemBody extends BaseBody {

    private List<RecomItem> data;

    public List<RecomItem> getData() {
        return data;
    }

    public void setData(List<RecomItem> data) {
        this.data = data;
    }
}
