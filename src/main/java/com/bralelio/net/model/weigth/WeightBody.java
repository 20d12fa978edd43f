package com.bralelio.net.model.weigth;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class WeightBody implements Serializable {

    private float weight;
    private float bmi;
    private float basalMeta;
    private String thr;
    private long lastTime;
    private long firstDate;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getBasalMeta() {
        return basalMeta;
    }

    public void setBasalMeta(float basalMeta) {
        this.basalMeta = basalMeta;
    }

    public String getThr() {
        return thr;
    }

    public void setThr(String thr) {
        this.thr = thr;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }
}
