package com.bralelio.net.model.health;

import com.bralelio.net.model.health.HealthValue;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class HealthParams implements Serializable {

    private int measuretype;
    private int unit;
    private List<HealthValue> list;

    public int getMeasuretype() {
        return measuretype;
    }

    public void setMeasuretype(int measuretype) {
        this.measuretype = measuretype;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public List<HealthValue> getList() {
        return list;
    }

    public void setList(List<HealthValue> list) {
        this.list = list;
    }
}
