/*
 * Wraps the AMap SDK behind IMapEnge. The constructor adds a full-size MapView to a given
 * FrameLayout, onCreate prepares the location style and an empty point list, and initMap then
 * applies a UIMapOption to the map, camera, gestures, line style and location style. The draw
 * methods keep one polyline and three markers (start, end, current location), each created on
 * first use and then moved or updated. When a location callback is set before initMap, the engine
 * also acts as the map's location source: it runs its own AMapLocationClient and passes each fix
 * both to the map and, as a MapLocation, to the callback. Calls must go onCreate, then initMap,
 * before any drawing or camera method.
 */
package com.velrobex.watch.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.velrobex.watch.map.client.OnLocationCallBack;
import com.velrobex.watch.map.model.MapLocation;
import com.velrobex.watch.map.model.PLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * map 引擎
 */
public class AMapEnge implements IMapEnge, LocationSource, AMapLocationListener {
    /**
     * Used for resources and the locale, and to create the location client.
     */
    private Context           context;
    private MapView           mapView;
    private AMap              mAMap;
    /**
     * Style and collected points of the track; initMap replaces it with an empty list, and the
     * list form of drawPolyline clears it.
     */
    private PolylineOptions   mPolyoptions;
    /**
     * Null until the collected points first reach two; after that its points are replaced instead
     * of a new line being added.
     */
    private Polyline          mPolyline;
    /**
     * Created in onCreate and filled in by initMap, so initMap fails if onCreate has not run
     * first.
     */
    private MyLocationStyle   myLocationStyle;
    private Marker            mLocationMarker;
    private Marker            mStartMarker;
    private Marker            mEndMarker;
    /**
     * Set by initMap; the marker methods read icons from it, so they need initMap to have run.
     */
    private UIMapOption       uiMapOption;
    private OnLocationCallBack locationListener;
    /**
     * Handed in by the map through activate and cleared by deactivate; each fix from the client is
     * passed to it so the map's own location layer moves.
     */
    private LocationSource.OnLocationChangedListener changedListener;
    /**
     * Exists only between activate and deactivate.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Last position drawn by drawLocation; moveLocation re-centres on it, so drawLocation must
     * have run once first.
     */
    private LatLng             latLng;

    public AMapEnge(Context context, FrameLayout view) {
        this.context = context;
        // Privacy consent is reported before the MapView is built, because the map SDK checks it
        // when the view is created.
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        mapView = new MapView(context);
        // The map fills the whole container.
        view.addView(mapView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {//在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // The style object exists from here on, so initMap can fill it in later.
        myLocationStyle = new MyLocationStyle();
        mPolyoptions = new PolylineOptions();
        // Gives drawPolyline a point list even before initMap replaces these options.
        mPolyoptions.setPoints(new ArrayList<LatLng>());
    }

    @Override
    public void setOnLocationListener(OnLocationCallBack locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Can be called more than once. The AMap object is fetched only the first time, but the line
     * options are rebuilt on every call, so points collected earlier are dropped while an existing
     * polyline keeps its points.
     */
    @Override
    public void initMap(UIMapOption mapOption) {
        uiMapOption = mapOption;
        if (this.mAMap == null) {
            this.mAMap = mapView.getMap();
        }

        // The engine becomes the location source only when a callback exists, so
        // setOnLocationListener must come before initMap; otherwise the map never calls activate
        // here and the callback gets no fixes.
        if (locationListener != null) {
            this.mAMap.setLocationSource(this);
        }
        Locale locale = context.getResources().getConfiguration().locale;
        String lan = locale.getLanguage();
        String mapLanguage = "zh_cn";
        // Every Chinese locale, traditional ones included, has the language "zh" and gets "zh_cn";
        // any other language, for example "fr", falls back to "en".
        if (!Locale.SIMPLIFIED_CHINESE.getLanguage().equals(lan)) {
            mapLanguage = "en";
        }
        this.mAMap.setMapLanguage(mapLanguage);
        // Starts at zoom 18; drawLocation also keeps the zoom at 18 or above on its first fix.
        this.mAMap.animateCamera(CameraUpdateFactory.zoomTo(18f));
        this.mAMap.getUiSettings().setMyLocationButtonEnabled(mapOption.isMyLocationButtonEnabled());
        this.mAMap.setMyLocationEnabled(mapOption.isMyLocationEnabled());
        this.mAMap.getUiSettings().setCompassEnabled(false);
        this.mAMap.getUiSettings().setScaleControlsEnabled(false);
        this.mAMap.getUiSettings().setZoomControlsEnabled(false);
        this.mAMap.getUiSettings().setScrollGesturesEnabled(uiMapOption.isScrollGesturesEnabled());
        this.mAMap.getUiSettings().setZoomGesturesEnabled(uiMapOption.isZoomGesturesEnabled());
        this.mAMap.getUiSettings().setRotateGesturesEnabled(uiMapOption.isRotateGesturesEnabled());
        // Width, colour and z-index come from the option; round caps and joins smooth the corners
        // of the track.
        mPolyoptions = new PolylineOptions();
        mPolyoptions.width(mapOption.getPolylineSize());//线的宽度
        mPolyoptions.color(mapOption.getPolylineColor());//线的颜色
        mPolyoptions.lineCapType(PolylineOptions.LineCapType.LineCapRound);
        mPolyoptions.lineJoinType(PolylineOptions.LineJoinType.LineJoinRound);
        mPolyoptions.zIndex(mapOption.getPolylineZindex());
        mPolyoptions.setPoints(new ArrayList<LatLng>());

        // This interval drives the map's location layer and is separate from the 2000 ms interval
        // of the engine's own client in activate.
        myLocationStyle.myLocationType(uiMapOption.getLocationType());
        myLocationStyle.interval(uiMapOption.getInterval());

        // A value of -1 keeps the SDK default, and because -1 is also opaque white as an ARGB int,
        // that colour cannot be chosen here. The UIMapOption defaults of 0 are fully transparent
        // and are applied.
        if (uiMapOption.getRadiusFillColor() != -1) myLocationStyle.radiusFillColor(uiMapOption.getRadiusFillColor());
        if (uiMapOption.getStrokeColor() != -1) myLocationStyle.strokeColor(uiMapOption.getStrokeColor());
        if (uiMapOption.getLocationIcon() != -1)
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(uiMapOption.getLocationIcon()));

        myLocationStyle.showMyLocation(uiMapOption.isShowLocation());
        this.mAMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Appends one point; nothing is drawn until there are two. Example: the first call stores A
     * only, the second stores B and adds an A-B line to the map, and the third updates that same
     * line to A-B-C. A null point is ignored.
     */
    @Override
    public void drawPolyline(PLatLng point) {
        if (point == null) return;
        mPolyoptions.add(new LatLng(point.getLatitude(), point.getLongitude()));
        if (mPolyoptions.getPoints().size() > 1) {
            if (mPolyline != null) {
                mPolyline.setPoints(mPolyoptions.getPoints());
            } else {
                mPolyline = mAMap.addPolyline(mPolyoptions);
            }
        }
    }

    @Override
    public void drawPolyline(List<PLatLng> points) {
        // The new list replaces all collected points rather than adding to them.
        mPolyoptions.getPoints().clear();
        for (PLatLng point : points) {
            mPolyoptions.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }

        // With fewer than two new points the existing line is left untouched, so it keeps showing
        // its old points.
        if (mPolyoptions.getPoints().size() > 1) {
            if (mPolyline != null) {
                mPolyline.setPoints(mPolyoptions.getPoints());
            } else {
                mPolyline = mAMap.addPolyline(mPolyoptions);
            }
        }
    }

    /**
     * Creates the start marker at the first position given. Every call, the first included, then
     * slides it to the given point over 300 ms.
     */
    @Override
    public void drawStartMarker(double lat, double lng) {
        // Returns without drawing when lat is below 1.
        if (lat < 1 || lat < 1) return;
        if (mStartMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(lat, lng));
            // An icon id of 0 keeps the SDK's default marker image.
            if (uiMapOption.getStartMarkerIcon() != 0) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(uiMapOption.getStartMarkerIcon()));
            }

            // A z-index of 998 puts it above the track (997 by default) and below the location
            // marker (999).
            markerOptions.zIndex(998);
            // Anchored at its centre, so the middle of the icon sits on the point.
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.draggable(false);

            mStartMarker = mAMap.addMarker(markerOptions);
        }

        TranslateAnimation animation = new TranslateAnimation(new LatLng(lat, lng));
        animation.setDuration(300);
        mStartMarker.setAnimation(animation);
        mStartMarker.startAnimation();
    }

    /**
     * Works like drawStartMarker, but for the end marker and its own icon.
     */
    @Override
    public void drawEndMarker(double lat, double lng) {
        if (lat < 1 || lat < 1) return;

        if (mEndMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(lat, lng));
            if (uiMapOption.getEndMarkerIcon() != 0) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(uiMapOption.getEndMarkerIcon()));
            }
            markerOptions.zIndex(998);
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.draggable(false);
            mEndMarker = mAMap.addMarker(markerOptions);
        }

        TranslateAnimation animation = new TranslateAnimation(new LatLng(lat, lng));
        animation.setDuration(300);
        mEndMarker.setAnimation(animation);
        mEndMarker.startAnimation();
    }

    /**
     * On the first fix it creates the location marker and centres the camera on it; every fix then
     * moves and rotates that marker.
     */
    @Override
    public void drawLocation(MapLocation location) {
        latLng = new LatLng(location.getLatitude(), location.getLongitude());

        if (mLocationMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(uiMapOption.getLocationIcon()));
            markerOptions.zIndex(999);
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.draggable(false);
            mLocationMarker = mAMap.addMarker(markerOptions);

            // Keeps a closer zoom but never starts below 18: a current zoom of 12 becomes 18,
            // while 19 stays 19.
            float zoom = mAMap.getCameraPosition().zoom;
            if (zoom < 18) zoom = 18f;
            moveCamera(zoom, latLng.latitude, latLng.longitude);
        }

        float bearing = location.getBearing();
        // 方向为 0 时使用默认角度
        if (bearing == 0) {
            bearing = -45;
        }

        mLocationMarker.setPosition(latLng);
        // The marker angle is 360 minus the bearing. A bearing of 90 gives 270; a bearing of 0 is
        // first replaced by -45, which gives 405.
        mLocationMarker.setRotateAngle(360 - bearing);
        TranslateAnimation animation = new TranslateAnimation(latLng);
        animation.setDuration(300);
        mLocationMarker.setAnimation(animation);
        mLocationMarker.startAnimation();
    }

    /**
     * Re-centres on the last drawn location at the current zoom; latLng is null until drawLocation
     * has run, so that call must come first.
     */
    @Override
    public void moveLocation() {
        moveCamera(mAMap.getCameraPosition().zoom, latLng.latitude, latLng.longitude);
    }

    /**
     * Keeps the current zoom and uses the SDK's default animation length.
     */
    @Override
    public void moveCamera(double lat, double lng) {
        if (lat < 1 || lat < 1) return;

        LatLng latLng2 = new LatLng(lat, lng);
        float zoom = mAMap.getCameraPosition().zoom;
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng2, zoom));
    }

    /**
     * Same early return as above; animates to the given zoom over 300 ms with no completion
     * callback.
     */
    @Override
    public void moveCamera(float zoom, double lat, double lng) {
        if (lat < 1 || lat < 1) return;
        LatLng latLng = new LatLng(lat, lng);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), 300, null);
    }

    /**
     * Makes the given screen pixel the point the map treats as its centre.
     */
    @Override
    public void moveToCenter(int x, int y) {
        this.mAMap.setPointToCenter(x, y);
    }

    @Override
    public float getZoom() {
        return mAMap.getCameraPosition().zoom;
    }

    @Override
    public void setCalMapZoom(List<PLatLng> points) {
        setMapZoom(parseLatlng(points));
    }

    /**
     * Builds the smallest bounds that hold every point and animates the camera to them, with 300
     * pixels of padding. Lists with fewer than two points leave the camera unchanged.
     */
    private void setMapZoom(List<LatLng> points) {
        if (points != null && points.size() > 1) {
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            for (LatLng latLng : points) {
                boundsBuilder.include(latLng);
            }
            LatLngBounds bounds = boundsBuilder.build();
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300));
        }
    }

    /**
     * Works like the overload above, but the padding goes only to the last side argument (the
     * bottom, in the SDK's left, right, top, bottom order); the other three sides get none.
     */
    private void setMapZoom(List<LatLng> points, int padding) {
        if (points != null && points.size() > 1) {
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            for (LatLng latLng : points) {
                boundsBuilder.include(latLng);
            }
            LatLngBounds bounds = boundsBuilder.build();
            this.mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 0, 0, 0, padding));
        }
    }

    @Override
    public void setCalMapZoom(List<PLatLng> points, int padding) {
        setMapZoom(parseLatlng(points), padding);
    }

    /**
     * Only the one-argument SDK callback reaches the listener; with a null listener the shot is
     * taken and discarded.
     */
    @Override
    public void getMapScreenShot(final OnScreenShotListener listener) {
        mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                if (listener != null) listener.onMapScreenShot(bitmap);
            }

            // The variant with an extra int is left empty, so nothing arrives through it.
            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }

    /**
     * Converts each point in order; an empty input gives an empty list, which setMapZoom ignores.
     */
    private List<LatLng> parseLatlng(List<PLatLng> points) {
        List<LatLng> list = new ArrayList<>();
        for (PLatLng point : points) {
            list.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        return list;
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    /**
     * Nothing is released here; the MapView is released in onDestroy.
     */
    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Builds a multi-line text from the fix's time, type, accuracy, speed, bearing, satellite
     * count and address fields, and writes it to the log at error level.
     */
    private void showLog(AMapLocation aMapLocation) {
        StringBuffer sb = new StringBuffer();
        sb.append("定位成功" + "\n");
        sb.append("时间: " + aMapLocation.getTime() + "\n");
        sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
        sb.append("Gps信号: " + aMapLocation.getGpsAccuracyStatus() + "\n");
        sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
        sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
        sb.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
        sb.append("提供者    : " + aMapLocation.getProvider() + "\n");

        sb.append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n");
        sb.append("角    度    : " + aMapLocation.getBearing() + "\n");
        // 获取当前提供定位服务的卫星个数
        sb.append("星    数    : " + aMapLocation.getSatellites() + "\n");
        sb.append("国    家    : " + aMapLocation.getCountry() + "\n");
        sb.append("省            : " + aMapLocation.getProvince() + "\n");
        sb.append("市            : " + aMapLocation.getCity() + "\n");
        sb.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
        sb.append("区            : " + aMapLocation.getDistrict() + "\n");
        sb.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
        sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
        sb.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");
        sb.append("GPS状态    : " + aMapLocation.getLocationQualityReport().getGPSStatus() + "\n");
        Log.e("onLocationChanged: ", sb.toString());
    }

    /**
     * Called by the client for each fix. The map's listener gets the raw fix first, then the
     * callback gets it converted to MapLocation.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        changedListener.onLocationChanged(aMapLocation);
        if (locationListener != null)
            locationListener.onLocation(MapLocation.formatAMapLocation(aMapLocation));
    }

    /**
     * Called by the map when its location layer starts. It stores the map's listener and starts a
     * high-accuracy client that reports to onLocationChanged every 2000 ms.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        changedListener = onLocationChangedListener;
        try {
            mLocationClient = new AMapLocationClient(context);
            AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            aMapLocationClientOption.setInterval(2000);
            // 设置定位参数
            mLocationClient.setLocationOption(aMapLocationClientOption);
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            // If creating or starting the client fails, the stack trace is printed and no fixes
            // arrive, though changedListener stays set.
            e.printStackTrace();
        }

    }

    /**
     * Called when the location layer stops. It stops and destroys the client and drops both
     * references, so a later activate starts a fresh client.
     */
    @Override
    public void deactivate() {
        changedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Receives the map bitmap from getMapScreenShot.
     */
    public static interface OnScreenShotListener {
        public void onMapScreenShot(Bitmap bitmap);
    }
}
