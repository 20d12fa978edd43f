package com.bralelio.net.model.home;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class MeasureData implements Serializable {

    private int heart;
    private long heartTime;
    private int so2;
    private long so2Time;
    private int water;
    private long waterTime;
    private float weight;
    private long weightTime;

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public long getHeartTime() {
        return heartTime;
    }

    public void setHeartTime(long heartTime) {
        this.heartTime = heartTime;
    }

    public int getSo2() {
        return so2;
    }

    public void setSo2(int so2) {
        this.so2 = so2;
    }

    public long getSo2Time() {
        return so2Time;
    }

    public void setSo2Time(long so2Time) {
        this.so2Time = so2Time;
    }

    public int getWater() {
        return water;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public long getWaterTime() {
        return waterTime;
    }

    public void setWaterTime(long waterTime) {
        this.waterTime = waterTime;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public long getWeightTime() {
        return weightTime;
    }

    public void setWeightTime(long weightTime) {
        this.weightTime = weightTime;
    }
}
