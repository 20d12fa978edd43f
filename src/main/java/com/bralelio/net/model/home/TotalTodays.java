package com.bralelio.net.model.home;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class TotalTodays implements Serializable {

    private int totalsteps;
    private int steprate;
    private float totalconsume;
    private float totaldistance;
    private int totalstandtimes;
    private int totaltimes;

    public int getTotalsteps() {
        return totalsteps;
    }

    public void setTotalsteps(int totalsteps) {
        this.totalsteps = totalsteps;
    }

    public int getSteprate() {
        return steprate;
    }

    public void setSteprate(int steprate) {
        this.steprate = steprate;
    }

    public float getTotalconsume() {
        return totalconsume;
    }

    public void setTotalconsume(float totalconsume) {
        this.totalconsume = totalconsume;
    }

    public float getTotaldistance() {
        return totaldistance;
    }

    public void setTotaldistance(float totaldistance) {
        this.totaldistance = totaldistance;
    }

    public int getTotalstandtimes() {
        return totalstandtimes;
    }

    public void setTotalstandtimes(int totalstandtimes) {
        this.totalstandtimes = totalstandtimes;
    }

    public int getTotaltimes() {
        return totaltimes;
    }

    public void setTotaltimes(int totaltimes) {
        this.totaltimes = totaltimes;
    }
}
