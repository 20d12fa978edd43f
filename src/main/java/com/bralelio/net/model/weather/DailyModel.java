package com.bralelio.net.model.weather;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class DailyModel implements Serializable {

    private long fxDate;
    private int weekDay;
    private Integer tempMax;
    private Integer tempMin;
    private String textDay;
    private String iconDay;
    private String iconDayPicUrl;

    public long getFxDate() {
        return fxDate;
    }

    public void setFxDate(long fxDate) {
        this.fxDate = fxDate;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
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

    public String getIconDay() {
        return iconDay;
    }

    public void setIconDay(String iconDay) {
        this.iconDay = iconDay;
    }

    public String getIconDayPicUrl() {
        return iconDayPicUrl;
    }

    public void setIconDayPicUrl(String iconDayPicUrl) {
        this.iconDayPicUrl = iconDayPicUrl;
    }
}
