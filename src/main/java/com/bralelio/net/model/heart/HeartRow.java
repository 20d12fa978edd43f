package com.bralelio.net.model.heart;

import com.bralelio.net.model.heart.HeartHourItem;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class HeartRow implements Serializable {

    private int wk;
    private String durtime;
    private int avg;
    private int max;
    private int min;
    private int rest;
    private List<HeartHourItem> hourItems;

    public int getWk() {
        return wk;
    }

    public void setWk(int wk) {
        this.wk = wk;
    }

    public String getDurtime() {
        return durtime;
    }

    public void setDurtime(String durtime) {
        this.durtime = durtime;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getRest() {
        return rest;
    }

    public void setRest(int rest) {
        this.rest = rest;
    }

    public List<HeartHourItem> getHourItems() {
        return hourItems;
    }

    public void setHourItems(List<HeartHourItem> hourItems) {
        this.hourItems = hourItems;
    }
}
