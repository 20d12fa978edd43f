package com.music.musicplayer.model.playlist;

import com.music.musicplayer.model.BaseBody;
import com.music.musicplayer.model.MusicItem;

import java.util.List;

/**
 * Answer of /music/getPlayList/: the songs of one list.
 */
public class PlayListBody extends BaseBody {
    private List<MusicItem> data;

    public List<MusicItem> getData() {
        return data;
    }

    public void setData(List<MusicItem> data) {
        this.data = data;
    }
}
