package com.bralelio.net.model.weigth;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class WeightDayItem implements Serializable {

    private long measuredate;
    private float measurevalue;
    private float diff;

    public long getMeasuredate() {
        return measuredate;
    }

    public void setMeasuredate(long measuredate) {
        this.measuredate = measuredate;
    }

    public float getMeasurevalue() {
        return measurevalue;
    }

    public void setMeasurevalue(float measurevalue) {
        this.measurevalue = measurevalue;
    }

    public float getDiff() {
        return diff;
    }

    public void setDiff(float diff) {
        this.diff = diff;
    }
}
