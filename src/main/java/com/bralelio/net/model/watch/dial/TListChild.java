package com.bralelio.net.model.watch.dial;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class TListChild implements Serializable {

    private int marketid;
    private int watchid;
    private String watchname;
    private String watchnameen;
    private String picurl;
    private String desc;
    private String price;
    private int paytype;
    private String ressize;
    private String zip;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getRessize() {
        return ressize;
    }

    public void setRessize(String ressize) {
        this.ressize = ressize;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
