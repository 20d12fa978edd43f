package com.velrobex.watch.smart.model.train;

/**
 * Live values of a workout as the watch sends them (JSON): calories in tenths, start time, steps,
 * distance, heart rate and intensity.
 */
public class WatchTrainValue {
    private int ca;
    private long st;
    private int stp;
    private float di;
    private int hr;
    private int ti;

    public int getCa() {
        return ca;
    }

    public long getSt() {
        return st;
    }

    public int getStp() {
        return stp;
    }

    public float getDi() {
        return di;
    }

    public int getHr() {
        return hr;
    }

    public int getTi() {
        return ti;
    }
}
