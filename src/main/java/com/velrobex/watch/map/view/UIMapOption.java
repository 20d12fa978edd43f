/*
 * Holds the settings that AMapEnge.initMap and the marker methods apply: the location layer and
 * button, gestures, track line style, and the icons for the start, end and location markers.
 * Defaults are set on the fields, and each value has a plain getter and setter.
 */
package com.velrobex.watch.map.view;

import android.graphics.Color;

public class UIMapOption {
    /**
     * Off by default, so the map's my-location button is hidden.
     */
    private boolean myLocationButtonEnabled;
    /**
     * Line width passed to PolylineOptions.width.
     */
    private float polylineSize = 15;
    /**
     * Default track colour, parsed from a hex string for each new instance.
     */
    private int polylineColor = Color.parseColor("#45DB81");
    /**
     * A value of 997 keeps the track under the start and end markers (998) and the location marker
     * (999) that AMapEnge draws.
     */
    private int polylineZindex = 997;//绘制图层层级
    private boolean myLocationEnabled = true;//是否显示定位
    /**
     * Passed unchanged to MyLocationStyle.myLocationType.
     */
    private int LocationType = 5;
    private long interval = 5000;//每隔几毫秒定位一次
    /**
     * Alpha 0, so the accuracy circle fill is fully transparent by default; -1 keeps the SDK
     * default.
     */
    private int radiusFillColor = 0x00000000;
    /**
     * 0 is also transparent here; -1 keeps the SDK's stroke colour.
     */
    private int strokeColor = 0;

    /**
     * Drawable resource id; the default of 0 keeps the SDK's default marker image, and the same
     * holds for the end marker.
     */
    private int startMarkerIcon;
    private int endMarkerIcon;
    /**
     * Drawable resource id for the location style and the location marker; -1 keeps the style's
     * default icon.
     */
    private int locationIcon = -1;
    /**
     * Off by default, so the style hides the SDK's own location dot unless this is set.
     */
    private boolean showLocation;

    private boolean scrollGesturesEnabled = true;// 设置滑动手势
    private boolean rotateGesturesEnabled = true;// 设置旋转手势
    private boolean zoomGesturesEnabled = true;// 设置缩放手势

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean myLocationButtonEnabled) {
        this.myLocationButtonEnabled = myLocationButtonEnabled;
    }

    public float getPolylineSize() {
        return polylineSize;
    }

    public void setPolylineSize(float polylineSize) {
        this.polylineSize = polylineSize;
    }

    public int getPolylineColor() {
        return polylineColor;
    }

    public void setPolylineColor(int polylineColor) {
        this.polylineColor = polylineColor;
    }

    public int getPolylineZindex() {
        return polylineZindex;
    }

    public void setPolylineZindex(int polylineZindex) {
        this.polylineZindex = polylineZindex;
    }

    public int getLocationType() {
        return LocationType;
    }

    public void setLocationType(int locationType) {
        LocationType = locationType;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public void setRadiusFillColor(int radiusFillColor) {
        this.radiusFillColor = radiusFillColor;
    }

    public int getStartMarkerIcon() {
        return startMarkerIcon;
    }

    public void setStartMarkerIcon(int startMarkerIcon) {
        this.startMarkerIcon = startMarkerIcon;
    }

    public int getEndMarkerIcon() {
        return endMarkerIcon;
    }

    public void setEndMarkerIcon(int endMarkerIcon) {
        this.endMarkerIcon = endMarkerIcon;
    }

    public int getLocationIcon() {
        return locationIcon;
    }

    public void setLocationIcon(int locationIcon) {
        this.locationIcon = locationIcon;
    }

    public boolean isShowLocation() {
        return showLocation;
    }

    public void setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean myLocationEnabled) {
        this.myLocationEnabled = myLocationEnabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean scrollGesturesEnabled) {
        this.scrollGesturesEnabled = scrollGesturesEnabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean zoomGesturesEnabled) {
        this.zoomGesturesEnabled = zoomGesturesEnabled;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }
}
