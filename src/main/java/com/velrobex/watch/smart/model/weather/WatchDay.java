package com.velrobex.watch.smart.model.weather;

import java.io.Serializable;

/**
 * One day of the forecast sent to the watch.
 */
public class WatchDay implements Serializable {
    private long fxDate;
    private String iconDay;
    private Integer tempMax;
    private Integer tempMin;
    private String textDay;

    public long getFxDate() {
        return fxDate;
    }

    public void setFxDate(long fxDate) {
        this.fxDate = fxDate;
    }

    public String getIconDay() {
        return iconDay;
    }

    public void setIconDay(String iconDay) {
        this.iconDay = iconDay;
    }

    public Integer getTempMax() {
        return tempMax;
    }

    public void setTempMax(Integer tempMax) {
        this.tempMax = tempMax;
    }

    public Integer getTempMin() {
        return tempMin;
    }

    public void setTempMin(Integer tempMin) {
        this.tempMin = tempMin;
    }

    public String getTextDay() {
        return textDay;
    }

    public void setTextDay(String textDay) {
        this.textDay = textDay;
    }

}
