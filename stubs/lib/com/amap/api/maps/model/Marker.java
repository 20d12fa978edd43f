/*
 * Stand-in for the AMap SDK (com.amap.api). The map view is a renderer and is not rebuilt:
 * this file keeps only the members the app calls, holding state without drawing tiles.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private LatLng position;
    private float rotateAngle;
    private Animation animation;
    private boolean removed;

    Marker(MarkerOptions options) {
        this.position = options.position;
    }

    public static Marker of(MarkerOptions options) {
        return new Marker(options);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Without a renderer the animation ends at once: a translation moves the marker to its target. */
    public boolean startAnimation() {
        if (animation instanceof com.amap.api.maps.model.animation.TranslateAnimation) {
            position = ((com.amap.api.maps.model.animation.TranslateAnimation) animation).getTarget();
        }
        return animation != null;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
