package com.bralelio.net.model.health.sleep.day;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class LightSleep implements Serializable {

    private long starttime;
    private long endtime;
    private String total;
    private Integer sleeptype;

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Integer getSleeptype() {
        return sleeptype;
    }

    public void setSleeptype(Integer sleeptype) {
        this.sleeptype = sleeptype;
    }
}
