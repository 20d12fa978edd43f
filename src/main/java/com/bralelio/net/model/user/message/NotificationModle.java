package com.bralelio.net.model.user.message;

import com.bralelio.net.model.user.message.NoticRows;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class NotificationModle implements Serializable {

    private int page;
    private int totalpages;
    private List<NoticRows> rows;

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

    public List<NoticRows> getRows() {
        return rows;
    }

    public void setRows(List<NoticRows> rows) {
        this.rows = rows;
    }
}
