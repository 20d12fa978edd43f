/*
 * Drives the live map during a workout. onCreate configures the map and registers this object as
 * the map's location source. AMap then calls activate, which starts a high-accuracy
 * AMapLocationClient with a 2 s interval and forwards each fix to the map's listener. deactivate
 * stops and releases that client. Separately, drawLocation draws a custom rotating position marker
 * and stores the point that moveLocation later centres on. drawPolyline either appends one point
 * or replaces the whole route in a single shared options object. Start and end markers are each
 * created once and moved afterwards, and the camera helpers pan, zoom or fit the route.
 */
package com.velrobex.watch.smart.sport.map;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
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
import com.velrobex.watch.map.model.MapLocation;
import com.velrobex.watch.map.model.PLatLng;
import com.velrobex.watch.smart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Notes: 地图相关
 * Function : 定位回调，，定位图标，展示轨迹
 */

public class RecordPathMap implements LocationSource, AMapLocationListener {
    /**
     * Fetched only while null, so a later onCreate with another MapView keeps using the first map.
     */
    private AMap mAMap;
    /**
     * Created in activate, then stopped, destroyed and set to null in deactivate.
     */
    private AMapLocationClient mLocationClient;
    /**
     * The map's listener, stored by activate and cleared by deactivate. onLocationChanged forwards
     * fixes to it.
     */
    private LocationSource.OnLocationChangedListener changedListener;
    private MyLocationStyle myLocationStyle;
    private Context context;
    /*轨迹线*/
    private PolylineOptions mPolyoptions;
    private Polyline mPolyline;
    /*定位图标*/
    private Marker mLocationMarker;
    /**
     * Stored by drawLocation and read by moveLocation. It stays null until the first drawLocation
     * call.
     */
    private LatLng currLatLng;
    /*起始点标识*/
    private Marker mStartMarker;
    private Marker mEndMarker;

    public void onCreate(Context context, MapView mapView) {
        this.context = context;
        if (mAMap == null) {
            mAMap = mapView.getMap();
        }
        // After this registration the map calls activate and deactivate to start and stop location
        // updates.
        mAMap.setLocationSource(this);
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String currentLange = "en";
        // Locale.SIMPLIFIED_CHINESE.getLanguage() is "zh", so any Chinese device language selects
        // "zh_cn", and every other language uses "en".
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
            currentLange = "zh_cn";
        }
        mAMap.setMapLanguage(currentLange);
        // The camera starts at zoom level 18.
        mAMap.animateCamera(CameraUpdateFactory.zoomTo(18));//地图初始化的比例
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
        mAMap.getUiSettings().setScaleControlsEnabled(false);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setScrollGesturesEnabled(true);
        mAMap.getUiSettings().setZoomGesturesEnabled(true);
        mAMap.getUiSettings().setRotateGesturesEnabled(true);
        /*初始化定位蓝点*/
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.location_icon));
        // The built-in dot is disabled because drawLocation draws its own marker instead.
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
        // Both drawPolyline overloads share this point list. The single-point version appends to
        // it and the list version clears it first.
        mPolyoptions.setPoints(new ArrayList<LatLng>());
    }

    /**
     * 画轨迹
     */
    public void drawPolyline(LatLng latLng) {
        // Points accumulate one per call. The first call only stores a point, and the second
        // creates the polyline. Later calls push the whole growing list to it.
        if (latLng == null) return;
        mPolyoptions.add(latLng);
        if (mPolyoptions.getPoints().size() > 1) {
            if (mPolyline != null) {
                mPolyline.setPoints(mPolyoptions.getPoints());
            } else {
                mPolyline = mAMap.addPolyline(mPolyoptions);
            }
        }
    }

    /**
     * 画轨迹
     */
    public void drawPolyline(List<PLatLng> latLngList) {
        // Clearing also discards points added earlier by drawPolyline(LatLng), so the route
        // becomes exactly the given list.
        mPolyoptions.getPoints().clear();
        for (PLatLng pLatLng : latLngList) {
            mPolyoptions.add(new LatLng(pLatLng.getLatitude(), pLatLng.getLongitude()));
        }
        // With fewer than two points no polyline is created, and an existing one keeps its old
        // points.
        if (mPolyoptions.getPoints().size() > 1) {
            if (mPolyline != null) {
                mPolyline.setPoints(mPolyoptions.getPoints());
            } else {
                mPolyline = mAMap.addPolyline(mPolyoptions);
            }
        }
    }

    public void moveLocation() {
        // The current zoom is kept. If drawLocation has never run, the method returns without
        // moving.
        float zoom = mAMap.getCameraPosition().zoom;
        if (currLatLng == null) {
            return;
        }
        moveCamera(zoom, currLatLng.latitude, currLatLng.longitude);
    }

    /**
     * 地图移动到指定点
     */
    public void moveCamera(double lat, double lon) {
        // Any latitude below 1 is ignored and the camera stays put.
        if (lat < 1) {
            return;
        }
        LatLng latLng = new LatLng(lat, lon);
        float zoom = mAMap.getCameraPosition().zoom;
        // This overload keeps the current zoom and uses AMap's default animation duration.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * 地图移动到指定点
     */
    public void moveCamera(float zoom, double lat, double lon) {
        if (lat < 1) {
            return;
        }
        LatLng latLng = new LatLng(lat, lon);
        // This overload animates over 300 ms and passes no completion callback.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom),
                300, null);
    }

    public void moveToCenter(int x, int y) {
        // x and y are screen coordinates that the map uses as the centre point for later camera
        // moves.
        mAMap.setPointToCenter(x, y);
    }

    public float getZoom() {
        return mAMap.getCameraPosition().zoom;
    }

    public void setCalMapZoom(List<PLatLng> latLngs) {
        setMapZoom(parseLatlng(latLngs));
    }

    private void setMapZoom(List<LatLng> latLngs) {
        // With fewer than two points nothing happens. Otherwise the route is fitted with a 300 px
        // margin.
        if (latLngs != null && latLngs.size() > 1) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng latLng : latLngs) {
                builder.include(latLng);
            }
            LatLngBounds mbounds = builder.build();
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mbounds, 300));
        }
    }

    /**
     * points must not be null, because the loop dereferences it.
     */
    private List<LatLng> parseLatlng(List<PLatLng> points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (PLatLng pLatLng : points) {
            latLngs.add(new LatLng(pLatLng.getLatitude(), pLatLng.getLongitude()));
        }
        return latLngs;
    }

    /**
     * 画起始点
     */
    public void drawStartMarker(double latitude, double longitude) {
        // Any latitude below 1 leaves the start marker unchanged.
        if (latitude < 1) {
            return;
        }
        // The start marker is created once at the given position. Later calls only animate it over
        // 300 ms.
        if (mStartMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(latitude, longitude));
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_location_icon));
            markerOptions.zIndex(998f);
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.draggable(false);
            mStartMarker = mAMap.addMarker(markerOptions);
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(new LatLng(latitude, longitude));
        translateAnimation.setDuration(300);
        mStartMarker.setAnimation(translateAnimation);
        mStartMarker.startAnimation();
    }

    /**
     * 画结束点
     */
    public void drawEndMarker(double latitude, double longitude) {
        // Any latitude below 1 leaves the end marker unchanged.
        if (latitude < 1) {
            return;
        }
        // The end marker is created once at the given position. Later calls only animate it over
        // 300 ms.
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
     * 画自定义定位点
     */
    public void drawLocation(MapLocation location) {
        // location must be non-null. Its position becomes the point that moveLocation returns to.
        currLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // On the first call only, the marker is created and the camera zooms to at least level 18.
        // A current zoom of 15 becomes 18, while 19 stays 19. Later calls only move and rotate the
        // marker.
        if (mLocationMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(currLatLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_icon));
            markerOptions.zIndex(999f);
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.draggable(false);
            mLocationMarker = mAMap.addMarker(markerOptions);

            // 初始地图缩放至少18级
            float zoom = mAMap.getCameraPosition().zoom;
            zoom = zoom < 18 ? 18 : zoom;
            moveCamera(zoom, currLatLng.latitude, currLatLng.longitude);
        }
        float currBearing = location.getBearing();
        // A bearing of exactly 0 is replaced by -45 before the rotation is computed.
        currBearing = currBearing == 0 ? -45 : currBearing;
        mLocationMarker.setPosition(currLatLng);
        // The rotate angle is 360 minus the bearing. A bearing of 90 gives 270, and the
        // substituted -45 gives 405.
        mLocationMarker.setRotateAngle(360 - currBearing);
        // setPosition has already placed the marker, and the 300 ms animation then targets that
        // same point.
        TranslateAnimation translateAnimation = new TranslateAnimation(currLatLng);
        translateAnimation.setDuration(300);
        mLocationMarker.setAnimation(translateAnimation);
        mLocationMarker.startAnimation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Each fix goes to the listener the map supplied in activate, so this relies on activate
        // having run.
        changedListener.onLocationChanged(aMapLocation);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        changedListener = listener;
        // Creation or start errors are printed and swallowed, which can leave mLocationClient
        // null. deactivate checks for that case.
        try {
            mLocationClient = new AMapLocationClient(context);
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Fixes are requested every 2000 ms, the same interval set on the location style.
            clientOption.setInterval(2000);
            mLocationClient.setLocationOption(clientOption);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deactivate() {
        // The client is stopped before it is destroyed, then set to null, so a second deactivate
        // call does nothing.
        changedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Builds a multi-line summary of one fix, covering time, type, GPS signal, coordinates,
     * accuracy, speed, bearing, satellites, address fields and GPS status, and logs it at error
     * level.
     */
    private void showLog(AMapLocation aMapLocation) {
        // 获取定位信息
        StringBuffer buffer = new StringBuffer();
        buffer.append("定位成功" + "\n");
        buffer.append("时间: " + aMapLocation.getTime() + "\n");
        buffer.append("定位类型: " + aMapLocation.getLocationType() + "\n");
        buffer.append("Gps信号: " + aMapLocation.getGpsAccuracyStatus() + "\n");
        buffer.append("经    度    : " + aMapLocation.getLongitude() + "\n");
        buffer.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
        buffer.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
        buffer.append("提供者    : " + aMapLocation.getProvider() + "\n");
        buffer.append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n");
        buffer.append("角    度    : " + aMapLocation.getBearing() + "\n");
        buffer.append("星    数    : " + aMapLocation.getSatellites() + "\n");
        buffer.append("国    家    : " + aMapLocation.getCountry() + "\n");
        buffer.append("省            : " + aMapLocation.getProvince() + "\n");
        buffer.append("市            : " + aMapLocation.getCity() + "\n");
        buffer.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
        buffer.append("区            : " + aMapLocation.getDistrict() + "\n");
        buffer.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
        buffer.append("地    址    : " + aMapLocation.getAddress() + "\n");
        buffer.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");
        //GPS的当前状态
        buffer.append("GPS状态    : " + aMapLocation.getLocationQualityReport().getGPSStatus() + "\n");
        Log.e("onLocationChanged: ", buffer.toString());
    }

}
