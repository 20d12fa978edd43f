package com.velrobex.watch.music.model.singer;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a singer's songs; more tells whether another page follows.
 */
public class SongModel implements Serializable {
    private boolean more;
    private List<Song> list;

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<Song> getList() {
        return list;
    }

    public void setList(List<Song> list) {
        this.list = list;
    }
}
