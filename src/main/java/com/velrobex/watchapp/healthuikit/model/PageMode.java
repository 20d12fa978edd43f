package com.velrobex.watchapp.healthuikit.model;

import java.util.List;

/**
 * Data of one weight page: BMI and its level, basal metabolism, or the heart-rate range text
 * with its five tick values.
 */
public class PageMode {
    private float bmi;
    private int bmiMode;
    private float basalMeta;
    private String thr;
    private List<Integer> thrRange;

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public int getBmiMode() {
        return bmiMode;
    }

    public void setBmiMode(int bmiMode) {
        this.bmiMode = bmiMode;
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

    public List<Integer> getThrRange() {
        return thrRange;
    }

    public void setThrRange(List<Integer> thrRange) {
        this.thrRange = thrRange;
    }
}
