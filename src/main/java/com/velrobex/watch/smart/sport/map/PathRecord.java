/*
 * Shows a finished route on an AMap view. onCreate configures the map's language, controls and
 * hidden location layer, and prepares the route polyline style. It must run first, because every
 * other method uses mAMap or mPolyoptions. drawPolyline replaces the route with a given list and
 * creates one polyline or updates it. The start and end markers are each created once and then
 * animated to new positions. setCalMapZoom fits the camera around the points, and getMapScreenShot
 * relays AMap's asynchronous screenshot to an OnScreenShotListener.
 */
package com.velrobex.watch.smart.sport.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.velrobex.watch.map.model.PLatLng;
import com.velrobex.watch.smart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Notes: 记录运动轨迹
 * Function : 运动轨迹管理
 */

public class PathRecord {
    /**
     * Assigned in onCreate and dereferenced by every drawing and camera method.
     */
    private AMap mAMap;
    private MyLocationStyle myLocationStyle;
    private Context context;
    /*轨迹线*/
    private PolylineOptions mPolyoptions;
    /**
     * Created lazily the first time the route has at least two points, then reused by updating its
     * points.
     */
    private Polyline mPolyline;
    /*起始点标识*/
    private Marker mStartMarker;
    /**
     * Created on the first valid drawEndMarker call and only moved afterwards.
     */
    private Marker mEndMarker;

    public void onCreate(Context context, MapView mapView) {
        this.context = context;
        mAMap = mapView.getMap();
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String currentLange = "en";
        // Locale.SIMPLIFIED_CHINESE.getLanguage() is "zh", so any Chinese device language selects
        // "zh_cn", and every other language falls back to "en".
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
            currentLange = "zh_cn";
        }
        mAMap.setMapLanguage(currentLange);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
        mAMap.getUiSettings().setScaleControlsEnabled(false);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setScrollGesturesEnabled(true);
        mAMap.getUiSettings().setZoomGesturesEnabled(true);
        mAMap.getUiSettings().setRotateGesturesEnabled(true);
        //初始化定位蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.location_icon));
        // The built-in location layer is off and the style hides the dot, so this view shows no
        // live position.
        mAMap.setMyLocationEnabled(false);
        myLocationStyle.showMyLocation(false);
        // 将自定义的 myLocationStyle 对象添加到地图上
        mAMap.setMyLocationStyle(myLocationStyle);
        /*初始化轨迹*/
        mPolyoptions = new PolylineOptions();
        mPolyoptions.width(15f);
        mPolyoptions.color(Color.parseColor("#45DB81"));
        mPolyoptions.lineCapType(PolylineOptions.LineCapType.LineCapRound);
        mPolyoptions.lineJoinType(PolylineOptions.LineJoinType.LineJoinRound);
        mPolyoptions.zIndex(997f);
        // This list starts empty and is the one drawPolyline clears and refills on each call.
        mPolyoptions.setPoints(new ArrayList<LatLng>());
    }

    /**
     * 画起始点
     */
    public void drawStartMarker(double latitude, double longitude) {
        // Any latitude below 1, such as 0.0, returns without creating or moving the marker.
        if (latitude < 1) {
            return;
        }
        // On the first call the marker is placed directly at the position. Later calls reuse it.
        if (mStartMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(latitude, longitude));
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_location_icon));
            markerOptions.zIndex(998f);
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.draggable(false);
            mStartMarker = mAMap.addMarker(markerOptions);
        }
        // The marker is animated to the position over 300 ms. On the first call it is already
        // there, so it does not visibly move.
        TranslateAnimation translateAnimation = new TranslateAnimation(new LatLng(latitude, longitude));
        translateAnimation.setDuration(300);
        mStartMarker.setAnimation(translateAnimation);
        mStartMarker.startAnimation();
    }

    /**
     * 画结束点
     */
    public void drawEndMarker(double latitude, double longitude) {
        // Any latitude below 1 leaves the end marker untouched.
        if (latitude < 1) {
            return;
        }
        // The end marker is created only once and is moved by the animation below on later calls.
        if (mEndMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(latitude, longitude));
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.record_end_icon));
            markerOptions.zIndex(998f);
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.draggable(false);
            mEndMarker = mAMap.addMarker(markerOptions);
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(new LatLng(latitude, longitude));
        translateAnimation.setDuration(300);
        mEndMarker.setAnimation(translateAnimation);
        mEndMarker.startAnimation();
    }

    /**
     * 画轨迹
     */
    public void drawPolyline(List<PLatLng> latLngList) {
        // The old points are cleared first, so the route shows exactly the given list rather than
        // adding to earlier calls.
        mPolyoptions.getPoints().clear();
        for (PLatLng pLatLng : latLngList) {
            mPolyoptions.add(new LatLng(pLatLng.getLatitude(), pLatLng.getLongitude()));
        }
        // A line needs at least two points. With 0 or 1 points nothing is added, and an existing
        // polyline keeps its previous points.
        if (mPolyoptions.getPoints().size() > 1) {
            if (mPolyline != null) {
                mPolyline.setPoints(mPolyoptions.getPoints());
            } else {
                mPolyline = mAMap.addPolyline(mPolyoptions);
            }
        }
    }

    /**
     * @param bottom  底部控制器高度
     */
    public void setCalMapZoom(List<PLatLng> latLngs, int bottom) {
        // bottom adds to the base padding below the route in setMapZoom.
        setMapZoom(parseLatlng(latLngs), bottom);
    }

    public void setCalMapZoom(List<PLatLng> latLngs) {
        setMapZoom(parseLatlng(latLngs));
    }

    /**
     * 调整地图缩放比
     *
     * @param bottom  地图控制器的高
     */
    private void setMapZoom(List<LatLng> latLngs, int bottom) {
        // With fewer than two points the camera is left as it is.
        if (latLngs != null && latLngs.size() > 1) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng latLng : latLngs) {
                builder.include(latLng);

            }
            LatLngBounds mbounds = builder.build();
            // Padding is 300 px on the first three sides and bottom + 500 on the last, so the
            // route stays clear of the bottom controller. For example, bottom 200 gives 700.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(mbounds, 300, 300, 300, bottom+500);
            mAMap.animateCamera(cameraUpdate);

        }
    }

    private void setMapZoom(List<LatLng> latLngs) {
        // With fewer than two points the camera does not move.
        if (latLngs != null && latLngs.size() > 1) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng latLng : latLngs) {
                builder.include(latLng);
            }
            LatLngBounds mbounds = builder.build();
            // The route is fitted with a 300 px margin on every side.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mbounds, 300));
        }
    }

    /**
     * The list must not be null, since the loop dereferences it before setMapZoom's null check is
     * reached.
     */
    private List<LatLng> parseLatlng(List<PLatLng> points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (PLatLng pLatLng : points) {
            latLngs.add(new LatLng(pLatLng.getLatitude(), pLatLng.getLongitude()));
        }
        return latLngs;
    }

    public void getMapScreenShot(final OnScreenShotListener listener) {
        // The screenshot arrives later through AMap's callback. The overload with a status int is
        // ignored, and the single-argument one forwards only when the listener is non-null.
        mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                if (listener != null) listener.onMapScreenShot(bitmap);
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }
}
