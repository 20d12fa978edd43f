package com.bralelio.net.model.health.sleep.month;

import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class SleepMonthData implements Serializable {

    private Long start;
    private Long end;
    private Integer total;
    private Integer avg;
    private Integer avgdeepsleep;
    private int deepsleeprate;
    private Integer avglightsleep;
    private int lightsleeprate;
    private Integer avgrem;
    private int remrate;
    private Integer avgsober;
    private int soberrate;
    private Integer avglight;
    private List<String> days;
    private List<long[]> datas;

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getAvg() {
        return avg;
    }

    public void setAvg(Integer avg) {
        this.avg = avg;
    }

    public Integer getAvgdeepsleep() {
        return avgdeepsleep;
    }

    public void setAvgdeepsleep(Integer avgdeepsleep) {
        this.avgdeepsleep = avgdeepsleep;
    }

    public int getDeepsleeprate() {
        return deepsleeprate;
    }

    public void setDeepsleeprate(int deepsleeprate) {
        this.deepsleeprate = deepsleeprate;
    }

    public Integer getAvglightsleep() {
        return avglightsleep;
    }

    public void setAvglightsleep(Integer avglightsleep) {
        this.avglightsleep = avglightsleep;
    }

    public int getLightsleeprate() {
        return lightsleeprate;
    }

    public void setLightsleeprate(int lightsleeprate) {
        this.lightsleeprate = lightsleeprate;
    }

    public Integer getAvgrem() {
        return avgrem;
    }

    public void setAvgrem(Integer avgrem) {
        this.avgrem = avgrem;
    }

    public int getRemrate() {
        return remrate;
    }

    public void setRemrate(int remrate) {
        this.remrate = remrate;
    }

    public Integer getAvgsober() {
        return avgsober;
    }

    public void setAvgsober(Integer avgsober) {
        this.avgsober = avgsober;
    }

    public int getSoberrate() {
        return soberrate;
    }

    public void setSoberrate(int soberrate) {
        this.soberrate = soberrate;
    }

    public Integer getAvglight() {
        return avglight;
    }

    public void setAvglight(Integer avglight) {
        this.avglight = avglight;
    }

    public List<String> getDays() {
        return days;
    }

    public void setDays(List<String> days) {
        this.days = days;
    }

    public List<long[]> getDatas() {
        return datas;
    }

    public void setDatas(List<long[]> datas) {
        this.datas = datas;
    }
}
