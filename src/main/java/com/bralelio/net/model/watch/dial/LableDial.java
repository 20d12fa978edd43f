package com.bralelio.net.model.watch.dial;

import com.bralelio.net.model.watch.dial.DialRows;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class LableDial implements Serializable {

    private int page;
    private int totalpages;
    private List<DialRows> rows;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalpages() {
        return totalpages;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }

    public List<DialRows> getRows() {
        return rows;
    }

    public void setRows(List<DialRows> rows) {
        this.rows = rows;
    }
}
