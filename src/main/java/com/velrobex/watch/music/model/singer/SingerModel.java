package com.velrobex.watch.music.model.singer;

import java.io.Serializable;
import java.util.List;

/**
 * One page of singers; more tells whether another page follows.
 */
public class SingerModel implements Serializable {
    private boolean more;
    private List<Singer> list;

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<Singer> getList() {
        return list;
    }

    public void setList(List<Singer> list) {
        this.list = list;
    }
}
