package com.velrobex.watch.map.model;

import java.io.Serializable;

import com.amap.api.location.AMapLocation;

/**
 * A location fix as the app keeps it (coordinates, motion and the address of the fix).
 */
public class MapLocation implements Serializable {

    private double latitude;
    private double longitude;
    private float bearing;
    private float speed;
    private float accuracy;
    private long time;
    private int errorCode;
    private int locationType;
    private int gpsAccuracyStatus;
    private int satellites;
    private String provider;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String adCode;
    private String address;
    private String poiName;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }

    public int getSatellites() {
        return satellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    /** Whether this is a fix (error code 0) rather than a failed attempt. */
    public boolean isSuccess() {
        return errorCode == AMapLocation.LOCATION_SUCCESS;
    }

    /**
     * Copies a location SDK fix into the app's own model.
     */
    public static MapLocation formatAMapLocation(AMapLocation a) {
        MapLocation m = new MapLocation();
        m.setLatitude(a.getLatitude());
        m.setLongitude(a.getLongitude());
        m.setBearing(a.getBearing());
        m.setSpeed(a.getSpeed());
        m.setAccuracy(a.getAccuracy());
        m.setTime(a.getTime());
        m.setErrorCode(a.getErrorCode());
        m.setLocationType(a.getLocationType());
        m.setGpsAccuracyStatus(a.getGpsAccuracyStatus());
        m.setSatellites(a.getSatellites());
        m.setProvider(a.getProvider());
        m.setCountry(a.getCountry());
        m.setProvince(a.getProvince());
        m.setCity(a.getCity());
        m.setCityCode(a.getCityCode());
        m.setDistrict(a.getDistrict());
        m.setStreet(a.getStreet());
        m.setAdCode(a.getAdCode());
        m.setAddress(a.getAddress());
        m.setPoiName(a.getPoiName());
        return m;
    }

}
