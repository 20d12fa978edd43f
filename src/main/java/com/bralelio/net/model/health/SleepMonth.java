package com.bralelio.net.model.health;

import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class SleepMonth implements Serializable {

    private long start;
    private long end;
    private int total;
    private int avg;
    private int avglight;
    private List<Integer> days;
    private List<long[]> datas;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public int getAvglight() {
        return avglight;
    }

    public void setAvglight(int avglight) {
        this.avglight = avglight;
    }

    public List<Integer> getDays() {
        return days;
    }

    public void setDays(List<Integer> days) {
        this.days = days;
    }

    public List<long[]> getDatas() {
        return datas;
    }

    public void setDatas(List<long[]> datas) {
        this.datas = datas;
    }
}
