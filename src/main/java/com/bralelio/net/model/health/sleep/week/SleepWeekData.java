package com.bralelio.net.model.health.sleep.week;

import com.bralelio.net.model.health.sleep.week.SleepDatas;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class SleepWeekData implements Serializable {

    private Long bgdate;
    private Long enddate;
    private Integer avgtotal;
    private Integer sumtotal;
    private Integer avgdeepsleep;
    private int deepsleeprate;
    private Integer avglightsleep;
    private int lightsleeprate;
    private Integer avgrem;
    private int remrate;
    private Integer avgsober;
    private int soberrate;
    private Integer avgxs;
    private List<SleepDatas> datas;

    public Long getBgdate() {
        return bgdate;
    }

    public void setBgdate(Long bgdate) {
        this.bgdate = bgdate;
    }

    public Long getEnddate() {
        return enddate;
    }

    public void setEnddate(Long enddate) {
        this.enddate = enddate;
    }

    public Integer getAvgtotal() {
        return avgtotal;
    }

    public void setAvgtotal(Integer avgtotal) {
        this.avgtotal = avgtotal;
    }

    public Integer getSumtotal() {
        return sumtotal;
    }

    public void setSumtotal(Integer sumtotal) {
        this.sumtotal = sumtotal;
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

    public Integer getAvgxs() {
        return avgxs;
    }

    public void setAvgxs(Integer avgxs) {
        this.avgxs = avgxs;
    }

    public List<SleepDatas> getDatas() {
        return datas;
    }

    public void setDatas(List<SleepDatas> datas) {
        this.datas = datas;
    }
}
