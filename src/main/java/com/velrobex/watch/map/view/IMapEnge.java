/*
 * Lists the map operations a host view works through: lifecycle calls forwarded from the screen,
 * setup through initMap, drawing of the track and markers, camera moves and fitting, and
 * screenshots. The screenshot callback type comes from AMapEnge.
 */
package com.velrobex.watch.map.view;

import android.os.Bundle;

import com.velrobex.watch.map.client.OnLocationCallBack;
import com.velrobex.watch.map.model.MapLocation;
import com.velrobex.watch.map.model.PLatLng;

import java.util.List;

public interface IMapEnge {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroyView();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    /**
     * Should follow onCreate and setOnLocationListener, because AMapEnge needs both before it.
     */
    void initMap(UIMapOption option);

    void setOnLocationListener(OnLocationCallBack locationListener);

    void drawPolyline(PLatLng point);

    void drawPolyline(List<PLatLng> points);

    void drawLocation(MapLocation aMapLocation);

    void drawStartMarker(double lat, double lng);

    void drawEndMarker(double lat, double lng);

    void moveLocation();

    void moveCamera(double lat, double lng);

    void moveCamera(float zoom, double lat, double lng);

    float getZoom();

    void moveToCenter(int x, int y);

    void setCalMapZoom(List<PLatLng> points);

    void setCalMapZoom(List<PLatLng> points, int padding);

    void getMapScreenShot(AMapEnge.OnScreenShotListener listener);
}
