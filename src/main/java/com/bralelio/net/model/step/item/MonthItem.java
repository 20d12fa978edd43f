package com.bralelio.net.model.step.item;

import com.bralelio.net.model.step.item.MonthDay;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class MonthItem implements Serializable {

    private int year;
    private String month;
    private String zemonth;
    private float value;
    private List<MonthDay> days;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getZemonth() {
        return zemonth;
    }

    public void setZemonth(String zemonth) {
        this.zemonth = zemonth;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public List<MonthDay> getDays() {
        return days;
    }

    public void setDays(List<MonthDay> days) {
        this.days = days;
    }
}
