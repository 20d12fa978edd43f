/*
 * Stand-in for the AMap location SDK (com.amap.api.location). Location is a device: the client
 * reads Android's LocationManager (and Geocoder for the address), keeping only the members the
 * app calls.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
