/*
 * Sets up an AMap map view for a sport screen and acts as the map's location source. onCreate
 * wires this object into the map, picks the map language, fixes the UI controls and then turns on
 * the my-location layer through moveLocation. AMap then calls activate, which starts a
 * high-accuracy location client that reports back to this object. onLocationChanged passes each
 * fix first to the map's listener and then to an optional external listener. deactivate tears the
 * client down, and onCreate must run before activate because activate needs the stored context.
 */
package com.velrobex.watch.smart.sport.map;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.Locale;

public class TrianOption implements LocationSource, AMapLocationListener {

    private final static String TAG = "TrianOption: ";

    private Context context;
    private AMap mAMap;

    //声明AMapLocation对象客户端
    private AMapLocationClient mLocationClient = null;

    /**
     * Supplied by the map in activate and cleared in deactivate; each fix is passed here so the
     * map can draw the location marker.
     */
    private OnLocationChangedListener changedListener;

    private MyLocationStyle myLocationStyle;
    private AMapLocationListener mapLocationListener;

    public TrianOption(){

    }

    public void onCreate(Context context, AMap amap){
        this.context = context;
        this.mAMap = amap;
        mAMap.setLocationSource(this);//设置了定位的监听

        java.util.Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String double_lang = Locale.SIMPLIFIED_CHINESE.getLanguage();
        // Only language codes are compared, so any Chinese locale (language "zh", simplified or
        // traditional) gets the Chinese map and every other locale gets English.
        if (double_lang.equals(language)) {
            // 根据需要设置地图的显示语言
            mAMap.setMapLanguage("zh_cn"); //设置成中文
        } else {
            mAMap.setMapLanguage("en"); //设置成英文
        }

        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
        mAMap.getUiSettings().setScaleControlsEnabled(true);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // Panning is off while zoom and rotate gestures stay on, so the user can scale and turn
        // the map but not drag it.
        mAMap.getUiSettings().setScrollGesturesEnabled(false);
        mAMap.getUiSettings().setZoomGesturesEnabled(true);
        mAMap.getUiSettings().setRotateGesturesEnabled(true);


        myLocationStyle = new MyLocationStyle();
        moveLocation();
    }

    public void moveLocation(){
        // Style type 4 with a transparent accuracy circle fill and outline shows only the marker;
        // this style's 5000 ms interval is separate from the 2000 ms client interval set in
        // activate.
        myLocationStyle.myLocationType(4);
        myLocationStyle.radiusFillColor(android.graphics.Color.TRANSPARENT);
        myLocationStyle.strokeColor(android.graphics.Color.TRANSPARENT);
        myLocationStyle.interval(5000);
        myLocationStyle.showMyLocation(true);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);

        mAMap.animateCamera(CameraUpdateFactory.zoomTo(18));
    }

    public void setMapLocationListener(AMapLocationListener mapLocationListener) {
        this.mapLocationListener = mapLocationListener;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The map's listener is fed first, then the optional external listener, which stays null
        // unless setMapLocationListener was called.
        changedListener.onLocationChanged(aMapLocation);
        if (null != mapLocationListener){
            mapLocationListener.onLocationChanged(aMapLocation);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        changedListener = onLocationChangedListener;
        try {
            mLocationClient = new AMapLocationClient(context);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for a fix every 2000 ms in high-accuracy mode; fixes arrive in
            // onLocationChanged because this object is registered as the listener.
            locationOption.setInterval(2000);
            mLocationClient.setLocationOption(locationOption);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void deactivate() {
        changedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Clearing the reference lets a later activate build a fresh client.
        mLocationClient = null;
    }

    /**
     * Builds a labelled multi-line dump of the fix (time, type, coordinates, accuracy, speed,
     * bearing, satellites, address fields and GPS status) and writes it at error level under TAG.
     */
    private void showLog(AMapLocation aMapLocation){
        StringBuffer sb = new StringBuffer();
        sb.append("定位成功" + "\n");
        sb.append("时间: " + aMapLocation.getTime() + "\n");
        sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
        sb.append("Gps信号: " + aMapLocation.getGpsAccuracyStatus() + "\n");
        sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
        sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
        sb.append("精    度    : " + aMapLocation.getAccuracy() + "米\n");
        sb.append("提供者    : " + aMapLocation.getProvider() + "\n");

        sb.append("速    度    : " + aMapLocation.getSpeed() + "米/秒\n");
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
        Log.e(TAG, sb.toString());
    }
}
