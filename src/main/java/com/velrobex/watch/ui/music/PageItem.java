package com.velrobex.watch.ui.music;

/**
 * One page of the help carousel: an image and its description.
 */
public class PageItem {
    private int img;
    private String des;

    public PageItem(int img, String des) {
        this.img = img;
        this.des = des;
    }

    public int getImg() {
        return img;
    }

    public String getDes() {
        return des;
    }
}
