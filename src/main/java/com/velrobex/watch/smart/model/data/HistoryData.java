package com.velrobex.watch.smart.model.data;

import com.android.mt.watch.model.ValueItem;

import java.io.Serializable;
import java.util.List;

/**
 * Values of one history type (DataSyncCall's type codes 0..6) for one day back from today.
 */
public class HistoryData implements Serializable {

    private int type;
    private int day;
    private long date;
    private List<ValueItem> datas;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<ValueItem> getDatas() {
        return datas;
    }

    public void setDatas(List<ValueItem> datas) {
        this.datas = datas;
    }
}
