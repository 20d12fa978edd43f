package com.bralelio.net.model.sport;

import com.bralelio.net.model.sport.PLatlon;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class RecordValue implements Serializable {

    private int traintype;
    private int subclass;
    private Integer targettype;
    private float target;
    private long starttimestamp;
    private long endtimestamp;
    private long traindurartion;
    private int averageheart;
    private float calorie;
    private float distance;
    private int source;
    private int step;
    private int goalcompletion;
    private List<PLatlon> localtions;

    public int getTraintype() {
        return traintype;
    }

    public void setTraintype(int traintype) {
        this.traintype = traintype;
    }

    public int getSubclass() {
        return subclass;
    }

    public void setSubclass(int subclass) {
        this.subclass = subclass;
    }

    public Integer getTargettype() {
        return targettype;
    }

    public void setTargettype(Integer targettype) {
        this.targettype = targettype;
    }

    public float getTarget() {
        return target;
    }

    public void setTarget(float target) {
        this.target = target;
    }

    public long getStarttimestamp() {
        return starttimestamp;
    }

    public void setStarttimestamp(long starttimestamp) {
        this.starttimestamp = starttimestamp;
    }

    public long getEndtimestamp() {
        return endtimestamp;
    }

    public void setEndtimestamp(long endtimestamp) {
        this.endtimestamp = endtimestamp;
    }

    public long getTraindurartion() {
        return traindurartion;
    }

    public void setTraindurartion(long traindurartion) {
        this.traindurartion = traindurartion;
    }

    public int getAverageheart() {
        return averageheart;
    }

    public void setAverageheart(int averageheart) {
        this.averageheart = averageheart;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getGoalcompletion() {
        return goalcompletion;
    }

    public void setGoalcompletion(int goalcompletion) {
        this.goalcompletion = goalcompletion;
    }

    public List<PLatlon> getLocaltions() {
        return localtions;
    }

    public void setLocaltions(List<PLatlon> localtions) {
        this.localtions = localtions;
    }
}
