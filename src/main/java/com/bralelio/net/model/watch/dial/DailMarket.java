package com.bralelio.net.model.watch.dial;

import com.bralelio.net.model.watch.dial.TList;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class DailMarket implements Serializable {

    private List<TList> tlist;

    public List<TList> getTlist() {
        return tlist;
    }

    public void setTlist(List<TList> tlist) {
        this.tlist = tlist;
    }
}
