package com.bralelio.net.model.health.sleep.day;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class SleepSeg implements Serializable {

    private long bgtime;
    private long endtime;
    private int diff;
    private int status;

    public long getBgtime() {
        return bgtime;
    }

    public void setBgtime(long bgtime) {
        this.bgtime = bgtime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
