package com.bralelio.net.model.ota;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class OtaBtParams implements Serializable {

    private String customerno;
    private String devicetype;
    private int upgradtype;
    private String version;

    public String getCustomerno() {
        return customerno;
    }

    public void setCustomerno(String customerno) {
        this.customerno = customerno;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public int getUpgradtype() {
        return upgradtype;
    }

    public void setUpgradtype(int upgradtype) {
        this.upgradtype = upgradtype;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
