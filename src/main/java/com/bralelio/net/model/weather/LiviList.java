package com.bralelio.net.model.weather;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class LiviList implements Serializable {

    private String date;
    private String level;
    private String category;
    private String text;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
