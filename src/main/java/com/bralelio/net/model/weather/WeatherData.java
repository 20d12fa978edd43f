package com.bralelio.net.model.weather;

import com.bralelio.net.model.weather.DailyModel;
import com.bralelio.net.model.weather.NowModel;
import com.bralelio.net.model.weather.NowSub;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class WeatherData implements Serializable {

    private NowModel now;
    private NowSub nowSub;
    private List<DailyModel> daily;

    public NowModel getNow() {
        return now;
    }

    public void setNow(NowModel now) {
        this.now = now;
    }

    public NowSub getNowSub() {
        return nowSub;
    }

    public void setNowSub(NowSub nowSub) {
        this.nowSub = nowSub;
    }

    public List<DailyModel> getDaily() {
        return daily;
    }

    public void setDaily(List<DailyModel> daily) {
        this.daily = daily;
    }
}
