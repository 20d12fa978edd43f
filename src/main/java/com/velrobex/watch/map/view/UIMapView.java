/*
 * A FrameLayout that hosts the map. onCreate builds an AMapEnge, which adds its MapView as a child
 * of this layout and creates the map from the saved state. Callers then use getMapEnge for setup
 * and drawing, and forward the screen's lifecycle here, which passes each call on to the engine.
 */
package com.velrobex.watch.map.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UIMapView extends FrameLayout implements IMapView {
    /**
     * Null until onCreate has run, so getMapEnge returns null before then, and the lifecycle
     * methods need onCreate first.
     */
    private IMapEnge iMapEnge;

    public UIMapView(Context context) {
        super(context);
    }

    public UIMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onCreate(Bundle savedInstanceState, int type) {
        // Each call builds a new engine and adds another MapView to this layout.
        iMapEnge = new AMapEnge(getContext(), this);
        iMapEnge.onCreate(savedInstanceState);
    }

    @Override
    public IMapEnge getMapEnge() {
        return iMapEnge;
    }

    //在activity执行onResume时执行mapView.onResume()，重新绘制加载地图
    @Override
    public void onResume() {
        iMapEnge.onResume();
    }

    //在activity执行onPause时执行mapView.onPause()，暂停地图的绘制
    @Override
    public void onPause() {
        iMapEnge.onPause();
    }

    @Override
    public void onDestroyView() {
        iMapEnge.onDestroyView();
    }

    //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
    @Override
    public void onDestroy() {
        iMapEnge.onDestroy();
    }

    //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，保存地图当前的状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        iMapEnge.onSaveInstanceState(outState);
    }
}
