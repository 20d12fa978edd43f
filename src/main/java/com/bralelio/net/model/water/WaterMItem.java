package com.bralelio.net.model.water;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class WaterMItem implements Serializable {

    private long days;
    private int count;
    private long measuredate;
    private int measurevalue;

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
}
