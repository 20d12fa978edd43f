/*
 * Holds one track point: a latitude/longitude pair with an optional source location and timestamp.
 * Ordering and equality use different keys. compareTo orders by id, which each timed constructor
 * sets to that time. equals and hashCode compare only the coordinates. So two points at the same
 * place but at different times are equal, yet they do not compare as zero.
 */
package com.velrobex.watch.map.model;

import java.io.Serializable;
import java.util.Objects;

public class PLatLng implements Serializable, Comparable<PLatLng> {
    private MapLocation location;
    /**
     * Only constructors set this. It stays 0 for the two-argument constructor, so such points sort
     * before any timed point with a positive time.
     */
    private long id;//用于排序
    private long timeMillis;//经纬度 时间戳
    public final double latitude;
    public final double longitude;

    public PLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public PLatLng(MapLocation location) {
        this.location = location;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        timeMillis = location.getTime();
        id = location.getTime();
    }

    public PLatLng(double latitude, double longitude, long timeMillis) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeMillis = timeMillis;
        id = timeMillis;
    }

    public MapLocation getLocation() {
        return location;
    }

    public void setLocation(MapLocation location) {
        this.location = location;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * Changing the time here leaves id, and so the sort order, unchanged.
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int compareTo(PLatLng o) {
        // Explicit comparisons avoid the overflow of casting a long difference to int. For
        // example, ids 5 and 9 give -1.
        return id < o.id ? -1 : id > o.id ? 1 : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PLatLng pLatLng = (PLatLng) o;
        return Double.compare(pLatLng.latitude, latitude) == 0 &&
                Double.compare(pLatLng.longitude, longitude) == 0;
    }

    /**
     * Uses == on doubles, unlike equals, which uses Double.compare. Here 0.0 and -0.0 match and
     * NaN never matches.
     */
    public boolean equalsLatng(PLatLng o) {
        return o.getLatitude() == latitude &&
                o.getLongitude() == longitude;
    }

    public boolean equalsLatng(double latitude, double longitude) {
        return latitude == this.latitude &&
                longitude == this.longitude;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "PLatLng{" +
                "id=" + id +
                ", timeMillis=" + timeMillis +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
