/*
 * Stand-in for the AMap location SDK (com.amap.api.location). Location is a device: the client
 * reads Android's LocationManager (and Geocoder for the address), keeping only the members the
 * app calls.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    private static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private AMapLocationPurpose purpose;
    private boolean gpsFirst, needAddress = true, onceLocation, onceLocationLatest, sensorEnable, cacheEnable = true, wifiScan = true;
    private long httpTimeOut = 30000, interval = 2000;

    public static void setLocationProtocol(AMapLocationProtocol p) { protocol = p; }

    public static AMapLocationProtocol getLocationProtocol() { return protocol; }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }

    public AMapLocationMode getLocationMode() { return locationMode; }

    public void setLocationPurpose(AMapLocationPurpose purpose) { this.purpose = purpose; }

    public AMapLocationClientOption setGpsFirst(boolean b) { gpsFirst = b; return this; }

    public boolean isGpsFirst() { return gpsFirst; }

    public AMapLocationClientOption setHttpTimeOut(long ms) { httpTimeOut = ms; return this; }

    public AMapLocationClientOption setInterval(long ms) { interval = ms; return this; }

    public long getInterval() { return interval; }

    public AMapLocationClientOption setNeedAddress(boolean b) { needAddress = b; return this; }

    public boolean isNeedAddress() { return needAddress; }

    public AMapLocationClientOption setOnceLocation(boolean b) { onceLocation = b; return this; }

    public boolean isOnceLocation() { return onceLocation; }

    public AMapLocationClientOption setOnceLocationLatest(boolean b) { onceLocationLatest = b; return this; }

    public boolean isOnceLocationLatest() { return onceLocationLatest; }

    public AMapLocationClientOption setSensorEnable(boolean b) { sensorEnable = b; return this; }

    public AMapLocationClientOption setLocationCacheEnable(boolean b) { cacheEnable = b; return this; }

    public void setWifiScan(boolean b) { wifiScan = b; }
}
