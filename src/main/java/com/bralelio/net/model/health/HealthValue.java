package com.bralelio.net.model.health;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class HealthValue implements Serializable {

    private long measuredate;
    private float measurevalue;

    public HealthValue() {
    }

    public HealthValue(long measuredate, float measurevalue) {
        this.measuredate = measuredate;
        this.measurevalue = measurevalue;
    }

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
}
