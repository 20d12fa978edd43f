/*
 * Request body for the server dial list. Gson serialises it into a JSON object that carries the
 * client key and a format version.
 */
package com.velrobex.watchapp.data.clockdial.model;

import java.io.Serializable;

public class ClockBody implements Serializable {

    private String customerno;
    /**
     * Stays 2 unless it is changed with setVersion.
     */
    private int version=2;

    public ClockBody() {
    }

    public String getCustomerno() {
        return customerno;
    }

    public int getVersion() {
        return version;
    }

    public void setCustomerno(String customerno) {
        this.customerno = customerno;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public ClockBody(String customerno) {
        this.customerno = customerno;
    }
}
