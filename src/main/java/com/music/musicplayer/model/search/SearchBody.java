package com.music.musicplayer.model.search;

import com.music.musicplayer.model.BaseBody;

/**
 * Answer of /music/search/: one page of matching songs.
 */
public class SearchBody extends BaseBody {
    private SearchData data;

    public SearchData getData() {
        return data;
    }

    public void setData(SearchData data) {
        this.data = data;
    }
}
