package com.bralelio.net.model.health.sleep.day;

import com.bralelio.net.model.health.sleep.day.LightSleep;
import com.bralelio.net.model.health.sleep.day.SleepSeg;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class SleepDayData implements Serializable {

    private long starttime;
    private long endtime;
    private String total;
    private String deepsleep;
    private int deepsleeprate;
    private String lightsleep;
    private int lightsleeprate;
    private String rem;
    private int remrate;
    private String sober;
    private int soberrate;
    private Integer lightstotal;
    private List<LightSleep> lightsleeps;
    private List<SleepSeg> segs;

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDeepsleep() {
        return deepsleep;
    }

    public void setDeepsleep(String deepsleep) {
        this.deepsleep = deepsleep;
    }

    public int getDeepsleeprate() {
        return deepsleeprate;
    }

    public void setDeepsleeprate(int deepsleeprate) {
        this.deepsleeprate = deepsleeprate;
    }

    public String getLightsleep() {
        return lightsleep;
    }

    public void setLightsleep(String lightsleep) {
        this.lightsleep = lightsleep;
    }

    public int getLightsleeprate() {
        return lightsleeprate;
    }

    public void setLightsleeprate(int lightsleeprate) {
        this.lightsleeprate = lightsleeprate;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public int getRemrate() {
        return remrate;
    }

    public void setRemrate(int remrate) {
        this.remrate = remrate;
    }

    public String getSober() {
        return sober;
    }

    public void setSober(String sober) {
        this.sober = sober;
    }

    public int getSoberrate() {
        return soberrate;
    }

    public void setSoberrate(int soberrate) {
        this.soberrate = soberrate;
    }

    public Integer getLightstotal() {
        return lightstotal;
    }

    public void setLightstotal(Integer lightstotal) {
        this.lightstotal = lightstotal;
    }

    public List<LightSleep> getLightsleeps() {
        return lightsleeps;
    }

    public void setLightsleeps(List<LightSleep> lightsleeps) {
        this.lightsleeps = lightsleeps;
    }

    public List<SleepSeg> getSegs() {
        return segs;
    }

    public void setSegs(List<SleepSeg> segs) {
        this.segs = segs;
    }
}
