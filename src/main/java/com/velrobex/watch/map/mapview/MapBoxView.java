/*
 * Wraps a map SDK MapView in a FrameLayout, where it fills the whole container, and forwards the
 * host's lifecycle calls to it. The host must call onCreate before the map is used, and forward
 * onResume, onPause, onSaveInstanceState and onDestroy from its own activity or fragment
 * callbacks, because the inner view depends on them.
 */
package com.velrobex.watch.map.mapview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.MapView;

public class MapBoxView extends FrameLayout {
    private MapView mapView;

    public MapBoxView(Context context) {
        super(context);
        initView(context);
    }

    public MapBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MapBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor runs this, so the inner map exists before any lifecycle call is forwarded.
     * MATCH_PARENT makes it cover the whole wrapper.
     */
    private void initView(Context context) {
        mapView = new MapView(context);
        FrameLayout.LayoutParams mapParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mapView, mapParams);
    }

    public MapView getMapView() {
        return mapView;
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        mapView.onDestroy();
    }


}
