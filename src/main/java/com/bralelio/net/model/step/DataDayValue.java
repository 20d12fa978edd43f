package com.bralelio.net.model.step;

import com.bralelio.net.model.step.item.HourItem;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class DataDayValue implements Serializable {

    private String days;
    private float count;
    private int type;
    private int wk;
    private List<HourItem> hourItems;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWk() {
        return wk;
    }

    public void setWk(int wk) {
        this.wk = wk;
    }

    public List<HourItem> getHourItems() {
        return hourItems;
    }

    public void setHourItems(List<HourItem> hourItems) {
        this.hourItems = hourItems;
    }
}
