/*
 * Wraps an AMap location client for continuous, high-accuracy, GPS-first, sport-purpose fixes
 * every 2 seconds. Each fix is converted to MapLocation and forwarded to the registered
 * OnRecLocationListener. The client is created lazily in onStart. onStop pauses updates but keeps
 * the client, and onDestroy releases it and sets it to null, so a later onStart builds a new one.
 */
package com.velrobex.watch.smart.sport.api;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velrobex.watch.map.model.MapLocation;

public class RecordLocation implements IRecordLocation, AMapLocationListener {
    public RecordLocation(Context context) {
        this.context = context;
    }

    private Context context;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mOption = null;

    private OnRecLocationListener listener;

    /**
     * Builds a fresh option set on every call: a 30000 ms network timeout, a 2000 ms interval,
     * address lookup on, repeated fixes, sensors on, no Wi-Fi scan and no cached fixes. The
     * protocol setter is static, so it applies to the whole process rather than to this option
     * object.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位模式为高精度
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置gps优先
        mOption.setGpsFirst(true);

        // 设置网络请求超时时间
        mOption.setHttpTimeOut(30000);

        // 设置定位间隔
        mOption.setInterval(2000);

        // 设置返回逆地理地址信息
        mOption.setNeedAddress(true);

        // 设置持续定位
        mOption.setOnceLocation(false);

        // 设置不等待wifi刷新
        mOption.setOnceLocationLatest(false);

        // 设置网络请求协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        // 设置使用传感器
        mOption.setSensorEnable(true);

        // 设置不扫描wifi列表
        mOption.setWifiScan(false);

        // 设置不使用缓存定位
        mOption.setLocationCacheEnable(false);

        // 设置运动优先的定位场景
        mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        return mOption;
    }

    @Override
    public void setOnLocationListener(OnRecLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        //初始化定位
        if (mLocationClient == null) {
            try {
                // If the constructor throws, the exception is only printed and the client stays
                // null, so the check below makes onStart a no-op.
                mLocationClient = new AMapLocationClient(context);
                mOption = new AMapLocationClientOption();
                mOption = getDefaultOption();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 客户端创建失败时无法定位
        if (mLocationClient == null) {
            return;
        }
        // 停止定位
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
        // Options and the listener are set before startLocation, so the first fix already uses
        // them and reaches onLocationChanged.
        mLocationClient.setLocationOption(mOption);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onStop() {
        // 停止定位
        if (mLocationClient != null) {
            // The client is kept, so a later onStart resumes updates without rebuilding it.
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        //销毁定位客户端。
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Every fix is converted even when no listener is set; fixes that arrive without a
        // listener are dropped.
        MapLocation mapLocation = MapLocation.formatAMapLocation(aMapLocation);
        if (listener != null) {
            listener.onLocationChanged(mapLocation);
        }
    }

    /**
     * Formats the fix's time, type, GPS status, coordinates, accuracy in meters, speed in m/s,
     * bearing, satellite count and address fields into one multi-line error-level log entry.
     */
    private void showLog(AMapLocation aLocation) {

        StringBuffer sb = new StringBuffer();
        sb.append("定位成功" + "\n");
        sb.append("时间: " + aLocation.getTime() + "\n");
        sb.append("定位类型: " + aLocation.getLocationType() + "\n");
        sb.append("Gps信号: " + aLocation.getGpsAccuracyStatus() + "\n");
        sb.append("经    度    : " + aLocation.getLongitude() + "\n");
        sb.append("纬    度    : " + aLocation.getLatitude() + "\n");
        sb.append("精    度    : " + aLocation.getAccuracy() + "米" + "\n");
        sb.append("提供者    : " + aLocation.getProvider() + "\n");

        sb.append("速    度    : " + aLocation.getSpeed() + "米/秒" + "\n");
        sb.append("角    度    : " + aLocation.getBearing() + "\n");
        // 获取当前提供定位服务的卫星个数
        sb.append("星    数    : " + aLocation.getSatellites() + "\n");
        sb.append("国    家    : " + aLocation.getCountry() + "\n");
        sb.append("省            : " + aLocation.getProvince() + "\n");
        sb.append("市            : " + aLocation.getCity() + "\n");
        sb.append("城市编码 : " + aLocation.getCityCode() + "\n");
        sb.append("区            : " + aLocation.getDistrict() + "\n");
        sb.append("区域 码   : " + aLocation.getAdCode() + "\n");
        sb.append("地    址    : " + aLocation.getAddress() + "\n");
        sb.append("兴趣点    : " + aLocation.getPoiName() + "\n");

        Log.e("onLocationChanged: ", sb.toString());
    }

}
