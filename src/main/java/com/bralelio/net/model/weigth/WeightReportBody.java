package com.bralelio.net.model.weigth;

import com.bralelio.net.model.weigth.WeightItem;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class WeightReportBody implements Serializable {

    private float max;
    private long maxdate;
    private float min;
    private long mindate;
    private List<WeightItem> list;

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public long getMaxdate() {
        return maxdate;
    }

    public void setMaxdate(long maxdate) {
        this.maxdate = maxdate;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public long getMindate() {
        return mindate;
    }

    public void setMindate(long mindate) {
        this.mindate = mindate;
    }

    public List<WeightItem> getList() {
        return list;
    }

    public void setList(List<WeightItem> list) {
        this.list = list;
    }
}
