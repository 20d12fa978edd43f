/*
 * Stand-in for the AMap location SDK (com.amap.api.location). Location is a device: the client
 * reads Android's LocationManager (and Geocoder for the address), keeping only the members the
 * app calls.
 */
package com.amap.api.location;

public class AMapLocationQualityReport {
    public static final int GPS_STATUS_OK = 0;
    public static final int GPS_STATUS_NOGPSPROVIDER = 1;
    public static final int GPS_STATUS_OFF = 2;
    public static final int GPS_STATUS_NOGPSPERMISSION = 4;

    private int gpsStatus = GPS_STATUS_OK;

    public int getGPSStatus() {
        return gpsStatus;
    }

    public void setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
    }
}
