package com.music.musicplayer.model.toplist;

import com.music.musicplayer.model.BaseBody;
import com.music.musicplayer.model.MusicItem;

import java.util.List;

/**
 * Answer of /music/toplist/ with a list id: the songs of that top list.
 */
public class TopMusicBody extends BaseBody {
    private List<MusicItem> data;

    public List<MusicItem> getData() {
        return data;
    }

    public void setData(List<MusicItem> data) {
        this.data = data;
    }
}
