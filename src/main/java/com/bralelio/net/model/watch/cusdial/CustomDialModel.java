package com.bralelio.net.model.watch.cusdial;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class CustomDialModel implements Serializable {

    private int customid;
    private int watchid;
    private int deviceid;
    private String devicetype;
    private String mac;
    private String picurl;
    private String thumbnail;
    private String thumbnaillzma;
    private String lzmafile;
    private int color;
    private int eltype;
    private String rendering;
    private int selected;
    private int watchstyle;
    private String data;

    public int getCustomid() {
        return customid;
    }

    public void setCustomid(int customid) {
        this.customid = customid;
    }

    public int getWatchid() {
        return watchid;
    }

    public void setWatchid(int watchid) {
        this.watchid = watchid;
    }

    public int getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnaillzma() {
        return thumbnaillzma;
    }

    public void setThumbnaillzma(String thumbnaillzma) {
        this.thumbnaillzma = thumbnaillzma;
    }

    public String getLzmafile() {
        return lzmafile;
    }

    public void setLzmafile(String lzmafile) {
        this.lzmafile = lzmafile;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getEltype() {
        return eltype;
    }

    public void setEltype(int eltype) {
        this.eltype = eltype;
    }

    public String getRendering() {
        return rendering;
    }

    public void setRendering(String rendering) {
        this.rendering = rendering;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getWatchstyle() {
        return watchstyle;
    }

    public void setWatchstyle(int watchstyle) {
        this.watchstyle = watchstyle;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
