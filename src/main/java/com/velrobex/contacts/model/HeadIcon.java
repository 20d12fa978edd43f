package com.velrobex.contacts.model;

import java.io.Serializable;

/**
 * A head icon a contact can have: its id (the picindex sent to the watch) and its image.
 */
public class HeadIcon implements Serializable {
    private int id;
    private int resId;

    public HeadIcon(int id, int resId) {
        this.id = id;
        this.resId = resId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

}
