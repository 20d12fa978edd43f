package com.bralelio.net.model.heart;

import com.bralelio.net.model.heart.HeartRow;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class HeartBody implements Serializable {

    private int page;
    private int totalpages;
    private List<HeartRow> rows;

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

    public List<HeartRow> getRows() {
        return rows;
    }

    public void setRows(List<HeartRow> rows) {
        this.rows = rows;
    }
}
