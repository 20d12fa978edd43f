/*
 * One watch-face entry parsed by Gson from the asset watch/clock.json through ClockDailProvider.
 * The underscored field names must match the JSON keys exactly, or those fields stay null or 0.
 */
package com.velrobex.watchapp.data.bean.watch;

import java.io.Serializable;

/**
 * 表盘
 */
public class WatchItem implements Serializable {

    private int id;
    private String name;
    private String dial_img;
    private String dial_wall_img;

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
}
