/*
 * Serializable wrapper holding one list of MTHistory records, which is set and read as a whole.
 */
package com.android.mt.watch.model;

import java.io.Serializable;
import java.util.List;

public class MTHistoryAllList implements Serializable{
    private List<MTHistory> historyList;

    public List<MTHistory> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<MTHistory> historyList) {
        this.historyList = historyList;
    }
}
