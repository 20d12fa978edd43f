/*
 * Extends BaseBody with a data field that is a list of TopListData entries, not a single object.
 */
package com.music.musicplayer.model.toplist;

import com.music.musicplayer.model.BaseBody;

import java.util.List;

public class TopListBody extends BaseBody{

    private List<TopListData> data;

    public List<TopListData> getData() {
        return data;
    }

    public void setData(List<TopListData> data) {
        this.data = data;
    }
}
