package com.bralelio.net.model.home;

import com.bralelio.net.model.home.TrainItem;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class TrainData implements Serializable {

    private float totalCalorie;
    private float totalDistance;
    private long totalDuration;
    private List<TrainItem> list;

    public float getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(float totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public List<TrainItem> getList() {
        return list;
    }

    public void setList(List<TrainItem> list) {
        this.list = list;
    }
}
