/*
 * Stand-in for the AMap SDK (com.amap.api). The map view is a renderer and is not rebuilt:
 * this file keeps only the members the app calls, holding state without drawing tiles.
 */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
