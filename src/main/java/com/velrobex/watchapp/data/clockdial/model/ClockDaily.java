/*
 * One watch dial, as returned by the server or read from the bundled asset file. Gson fills it by
 * matching JSON keys to these field names, so renaming a field stops that key from being read.
 */
package com.velrobex.watchapp.data.clockdial.model;

import java.io.Serializable;

public class  ClockDaily implements Serializable {
    private int id;
    private String name;
    private String dial_img;
    private String dial_wall_img;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds here: a map for an object, a list
     * for an array, a String, a Double for a number, or null.
     */
    private Object resouce;
    private int watchid;
    private String customerno;

    public String getCustomerno() {
        return customerno;
    }

    public String getDial_img() {
        return dial_img;
    }

    public String getDial_wall_img() {
        return dial_wall_img;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Object getResouce() {
        return resouce;
    }

    public int getWatchid() {
        return watchid;
    }

    public void setCustomerno(String customerno) {
        this.customerno = customerno;
    }

    public void setDial_img(String dial_img) {
        this.dial_img = dial_img;
    }

    public void setDial_wall_img(String dial_wall_img) {
        this.dial_wall_img = dial_wall_img;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResouce(Object resouce) {
        this.resouce = resouce;
    }

    public void setWatchid(int watchid) {
        this.watchid = watchid;
    }
}
