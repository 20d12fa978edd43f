package com.bralelio.net.model.watch.dial;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class InstallDial implements Serializable {

    private int marketid;
    private int watchid;
    private String watchname;
    private String watchnameen;
    private String picurl;

    public int getMarketid() {
        return marketid;
    }

    public void setMarketid(int marketid) {
        this.marketid = marketid;
    }

    public int getWatchid() {
        return watchid;
    }

    public void setWatchid(int watchid) {
        this.watchid = watchid;
    }

    public String getWatchname() {
        return watchname;
    }

    public void setWatchname(String watchname) {
        this.watchname = watchname;
    }

    public String getWatchnameen() {
        return watchnameen;
    }

    public void setWatchnameen(String watchnameen) {
        this.watchnameen = watchnameen;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
