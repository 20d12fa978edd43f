package com.bralelio.net.model.watch.dial;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class MDialBean implements Serializable {

    private int watchid;
    private String name;
    private String enname;
    private String dial_img;

    public int getWatchid() {
        return watchid;
    }

    public void setWatchid(int watchid) {
        this.watchid = watchid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public String getDial_img() {
        return dial_img;
    }

    public void setDial_img(String dial_img) {
        this.dial_img = dial_img;
    }
}
