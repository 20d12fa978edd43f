package com.android.third.sharesdk.model;

/**
 * One row of the platform list: its icon and name.
 */
public class ThirdItem {
    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
