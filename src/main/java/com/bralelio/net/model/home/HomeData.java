package com.bralelio.net.model.home;

import com.bralelio.net.model.health.SleepItem;
import com.bralelio.net.model.home.MeasureData;
import com.bralelio.net.model.home.TotalTodays;
import com.bralelio.net.model.home.TrainData;
import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class HomeData implements Serializable {

    private MeasureData homeMeasureModel;
    private TotalTodays homeViewTodays;
    private SleepItem sleep;
    private TrainData trainData;

    public MeasureData getHomeMeasureModel() {
        return homeMeasureModel;
    }

    public void setHomeMeasureModel(MeasureData homeMeasureModel) {
        this.homeMeasureModel = homeMeasureModel;
    }

    public TotalTodays getHomeViewTodays() {
        return homeViewTodays;
    }

    public void setHomeViewTodays(TotalTodays homeViewTodays) {
        this.homeViewTodays = homeViewTodays;
    }

    public SleepItem getSleep() {
        return sleep;
    }

    public void setSleep(SleepItem sleep) {
        this.sleep = sleep;
    }

    public TrainData getTrainData() {
        return trainData;
    }

    public void setTrainData(TrainData trainData) {
        this.trainData = trainData;
    }
}
