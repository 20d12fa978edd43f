package com.bralelio.net.model.water;

import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class WaterDay implements Serializable {

    private long total;
    private int percert;
    private List<ListBean> list;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getPercert() {
        return percert;
    }

    public void setPercert(int percert) {
        this.percert = percert;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One drink of the day: when (seconds) and how much (ml). */
    public static class ListBean implements Serializable {
        private long measuredate;
        private int measurevalue;
        private long days;
        private int count;

        public long getMeasuredate() {
            return measuredate;
        }

        public void setMeasuredate(long measuredate) {
            this.measuredate = measuredate;
        }

        public int getMeasurevalue() {
            return measurevalue;
        }

        public void setMeasurevalue(int measurevalue) {
            this.measurevalue = measurevalue;
        }

        public long getDays() {
            return days;
        }

        public void setDays(long days) {
            this.days = days;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
