package com.bralelio.net.model.sport;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class PLatlon implements Serializable {

    private double lat;
    private double lon;
    private long producetimestamp;

    public PLatlon() {
    }

    public PLatlon(double lat, double lon, long producetimestamp) {
        this.lat = lat;
        this.lon = lon;
        this.producetimestamp = producetimestamp;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public long getProducetimestamp() {
        return producetimestamp;
    }

    public void setProducetimestamp(long producetimestamp) {
        this.producetimestamp = producetimestamp;
    }
}
