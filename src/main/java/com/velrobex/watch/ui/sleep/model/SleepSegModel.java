package com.velrobex.watch.ui.sleep.model;

/**
 * One sleep stage of a day chart: the segment ranges, their duration labels and time spans,
 * indexed alike.
 */
public class SleepSegModel {
    private Object[][] segdatas;
    private String[] totals;
    private String[] dateTimes;

    public Object[][] getSegdatas() {
        return segdatas;
    }

    public void setSegdatas(Object[][] segdatas) {
        this.segdatas = segdatas;
    }

    public String[] getTotals() {
        return totals;
    }

    public void setTotals(String[] totals) {
        this.totals = totals;
    }

    public String[] getDateTimes() {
        return dateTimes;
    }

    public void setDateTimes(String[] dateTimes) {
        this.dateTimes = dateTimes;
    }
}
