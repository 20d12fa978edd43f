package com.velrobex.watch.music.model.search;

import java.io.Serializable;
import java.util.List;

/**
 * One page of search results; more tells whether another page follows.
 */
public class SearchModel implements Serializable {
    private boolean more;
    private List<SearchItem> list;

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<SearchItem> getList() {
        return list;
    }

    public void setList(List<SearchItem> list) {
        this.list = list;
    }
}
