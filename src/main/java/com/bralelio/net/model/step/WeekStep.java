package com.bralelio.net.model.step;

import com.bralelio.net.model.step.item.HourItem;
import com.bralelio.net.model.step.item.MonthDay;
import com.bralelio.net.model.step.item.WeekItem;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class WeekStep implements Serializable {

    private String durtime;
    private float value;
    private int year;
    private String month;
    private String zemonth;
    private List<WeekItem> weekItems;
    private List<HourItem> hourItems;
    private List<MonthDay> days;

    public String getDurtime() {
        return durtime;
    }

    public void setDurtime(String durtime) {
        this.durtime = durtime;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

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

    public List<WeekItem> getWeekItems() {
        return weekItems;
    }

    public void setWeekItems(List<WeekItem> weekItems) {
        this.weekItems = weekItems;
    }

    public List<HourItem> getHourItems() {
        return hourItems;
    }

    public void setHourItems(List<HourItem> hourItems) {
        this.hourItems = hourItems;
    }

    public List<MonthDay> getDays() {
        return days;
    }

    public void setDays(List<MonthDay> days) {
        this.days = days;
    }
}
