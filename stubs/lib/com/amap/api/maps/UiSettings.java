/*
 * Stand-in for the AMap SDK (com.amap.api). The map view is a renderer and is not rebuilt:
 * this file keeps only the members the app calls, holding state without drawing tiles.
 */
package com.amap.api.maps;

public final class UiSettings {
    boolean compass, myLocationButton, rotate = true, scale, scroll = true, zoomControls, zoomGestures = true;

    public void setCompassEnabled(boolean b) { compass = b; }

    public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }

    public void setRotateGesturesEnabled(boolean b) { rotate = b; }

    public void setScaleControlsEnabled(boolean b) { scale = b; }

    public void setScrollGesturesEnabled(boolean b) { scroll = b; }

    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }

    public void setZoomGesturesEnabled(boolean b) { zoomGestures = b; }

    public boolean isScrollGesturesEnabled() { return scroll; }

    public boolean isZoomGesturesEnabled() { return zoomGestures; }
}
