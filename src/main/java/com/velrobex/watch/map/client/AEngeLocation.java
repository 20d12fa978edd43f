/*
 * Wraps the AMap location client behind IEngeLocation. onStartLocation lazily builds the client
 * with a default continuous high-accuracy option, then starts or restarts updates. Each fix
 * arrives in onLocationChanged, is converted to a MapLocation and is handed to the registered
 * callback. onStopLocation pauses updates but keeps the client, while release destroys it so the
 * next start builds a new one. The callback can be set at any time; fixes that arrive while it is
 * null are dropped.
 */
package com.velrobex.watch.map.client;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velrobex.watch.map.model.MapLocation;

public class AEngeLocation implements IEngeLocation, AMapLocationListener {
    /**
     * Null until the first onStartLocation and again after release; it also stays null if
     * construction throws.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mOption;
    /**
     * Receives every converted fix; when null, fixes are discarded.
     */
    private OnLocationCallBack locationCallBack;
    private Context context;

    public AEngeLocation(Context context) {
        this.context = context;
    }

    /**
     * Builds the option applied when a client is first created: continuous updates every 2
     * seconds, GPS preferred, address lookup on, cache and Wi-Fi scan off.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(true);//设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(false);//设置持续定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // This setter is static, so the HTTP protocol setting applies to the option class as a
        // whole, not only to this instance.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(true);//设置使用传感器
        mOption.setWifiScan(false); //设置不开启wifi扫描
        mOption.setLocationCacheEnable(false); //设置不使用缓存定位
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);//设置定位场景为运动
        return mOption;
    }

    /**
     * The stored option is what onStartLocation hands to the client on each start.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.mOption = option;
    }

    @Override
    public void setOnLocationCallBack(OnLocationCallBack locationCallBack) {
        this.locationCallBack = locationCallBack;
    }

    @Override
    public void onStartLocation() {
        // The client and its default option are created together, and only when no client exists;
        // later starts reuse the current mOption.
        if (null == mLocationClient) {
            try {
                mLocationClient = new AMapLocationClient(context);
                mOption = new AMapLocationClientOption();
                mOption = getDefaultOption();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If construction threw, there is nothing to start, so the call returns quietly.
        if (null == mLocationClient) {
            return;
        }
        // Stopping a running client first means a repeated start restarts updates with the current
        // option and listener.
        if (null != mLocationClient && mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }

        //设置定位参数
        mLocationClient.setLocationOption(mOption);
        // The listener is set again on every start; this object receives the fixes.
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onStopLocation() {
        // Does nothing before the first start or after release; the client is kept, so a later
        // start reuses it.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void release() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Clearing the field makes the next onStartLocation build a fresh client.
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The conversion runs even when no callback is registered.
        MapLocation mapLocation = MapLocation.formatAMapLocation(aMapLocation);
        if (locationCallBack != null) {
            locationCallBack.onLocation(mapLocation);
        }
    }

    /**
     * Writes one fix's time, type, coordinates, accuracy, speed, bearing, satellite count and
     * address fields to the error log as a multi-line summary.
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
        Log.e("onLocationChanged: ", sb.toString());
    }
}
