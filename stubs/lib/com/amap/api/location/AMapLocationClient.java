/*
 * Stand-in for the AMap location SDK (com.amap.api.location). Location is a device: the client
 * reads Android's LocationManager (and Geocoder for the address), keeping only the members the
 * app calls.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.MapsInitializer;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
            if (option.isOnceLocation()) {
                stopLocation();
            }
        }
    };

    /**
     * @throws Exception when the user has not agreed to the map privacy terms
     *                   (MapsInitializer.updatePrivacyShow/updatePrivacyAgree), as the SDK does
     */
    public AMapLocationClient(Context context) throws Exception {
        if (!MapsInitializer.isPrivacyAgreed()) {
            throw new Exception("map privacy terms not agreed");
        }
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission");
            return;
        }
        List<String> providers = locationManager.getProviders(true);
        if (providers.isEmpty()) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "location service off");
            return;
        }
        started = true;
        Location last = null;
        for (String p : providers) {
            Location l = locationManager.getLastKnownLocation(p);
            if (l != null && (last == null || l.getTime() > last.getTime())) {
                last = l;
            }
        }
        if (last != null && option.isOnceLocation()) {
            deliver(last);
            started = false;
            return;
        }
        String provider = providers.contains(LocationManager.GPS_PROVIDER) && option.isGpsFirst()
                ? LocationManager.GPS_PROVIDER : providers.get(0);
        long interval = Math.max(1000, option.getInterval());
        locationManager.requestLocationUpdates(provider, interval, 0f, updates, Looper.getMainLooper());
        if (last != null) {
            deliver(last);
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void fail(int code, String info) {
        AMapLocation result = new AMapLocation("");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        result.setTime(System.currentTimeMillis());
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }

    private void deliver(Location location) {
        AMapLocation result = new AMapLocation(location);
        result.setLocationType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_CELL);
        result.setGpsAccuracyStatus(location.hasAccuracy() && location.getAccuracy() < 50
                ? AMapLocation.GPS_ACCURACY_GOOD : AMapLocation.GPS_ACCURACY_BAD);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    result.setCountry(nz(a.getCountryName()));
                    result.setProvince(nz(a.getAdminArea()));
                    result.setCity(nz(a.getLocality()));
                    result.setDistrict(nz(a.getSubLocality()));
                    result.setStreet(nz(a.getThoroughfare()));
                    result.setAdCode(nz(a.getPostalCode()));
                    result.setPoiName(nz(a.getFeatureName()));
                    result.setAddress(a.getMaxAddressLineIndex() >= 0 ? nz(a.getAddressLine(0)) : "");
                }
            } catch (Exception ignored) {
                // no address: the fix itself still counts
            }
        }
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
