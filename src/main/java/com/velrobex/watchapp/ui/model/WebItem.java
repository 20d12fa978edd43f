package com.velrobex.watchapp.ui.model;

import java.io.Serializable;

/**
 * A web page to show: its title and url.
 */
public class WebItem implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
