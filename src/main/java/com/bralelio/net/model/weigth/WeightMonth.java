package com.bralelio.net.model.weigth;

import com.bralelio.net.model.weigth.WeightItem;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class WeightMonth implements Serializable {

    private long yearmonth;
    private List<WeightItem> list;

    public long getYearmonth() {
        return yearmonth;
    }

    public void setYearmonth(long yearmonth) {
        this.yearmonth = yearmonth;
    }

    public List<WeightItem> getList() {
        return list;
    }

    public void setList(List<WeightItem> list) {
        this.list = list;
    }
}
