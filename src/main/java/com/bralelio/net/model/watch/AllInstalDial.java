package com.bralelio.net.model.watch;

import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.bralelio.net.model.watch.dial.InstallDial;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class AllInstalDial implements Serializable {

    private List<CustomDialModel> customWatch;
    private List<InstallDial> markets;

    public List<CustomDialModel> getCustomWatch() {
        return customWatch;
    }

    public void setCustomWatch(List<CustomDialModel> customWatch) {
        this.customWatch = customWatch;
    }

    public List<InstallDial> getMarkets() {
        return markets;
    }

    public void setMarkets(List<InstallDial> markets) {
        this.markets = markets;
    }
}
