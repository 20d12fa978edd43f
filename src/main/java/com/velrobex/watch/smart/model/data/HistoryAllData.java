package com.velrobex.watch.smart.model.data;

import com.bralelio.net.model.health.SleepItem;

import java.io.Serializable;
import java.util.List;

/**
 * Everything one history sync brought from the watch.
 */
public class HistoryAllData implements Serializable {

    private List<HistoryData> historyDatas;
    private List<SportData> sportData;
    private List<SleepItem> sleepItems;

    public List<HistoryData> getHistoryDatas() {
        return historyDatas;
    }

    public void setHistoryDatas(List<HistoryData> historyDatas) {
        this.historyDatas = historyDatas;
    }

    public List<SportData> getSportData() {
        return sportData;
    }

    public void setSportData(List<SportData> sportData) {
        this.sportData = sportData;
    }

    public List<SleepItem> getSleepItems() {
        return sleepItems;
    }

    public void setSleepItems(List<SleepItem> sleepItems) {
        this.sleepItems = sleepItems;
    }
}
