package com.velrobex.watch.smart.model.data;

import java.io.Serializable;

/**
 * A workout recorded on the watch, as the watch sends it in JSON; the keys are those of the
 * vendor server's sport record.
 */
public class SportData implements Serializable {

    private int traintype;
    private long starttimestamp;
    private long endtimestamp;
    private long traindurartion;
    private int averageheart;
    private float calorie;
    private float distance;
    private int step;

    public int getTraintype() {
        return traintype;
    }

    public long getStarttimestamp() {
        return starttimestamp;
    }

    public long getEndtimestamp() {
        return endtimestamp;
    }

    public long getTraindurartion() {
        return traindurartion;
    }

    public int getAverageheart() {
        return averageheart;
    }

    public float getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }

    public int getStep() {
        return step;
    }
}
