/*
 * Implements the location engine with the SDK's location client, producing a single fix per start.
 * start builds the client lazily with a single-shot, high-accuracy, address-enabled option,
 * attaches the internal listener and begins locating. Each result is copied into one reused
 * Location object and handed to the registered OnLocationListener. stop halts a request; onDestroy
 * releases the client, so the next start builds a new one. The Context is held weakly, so a client
 * built after it is collected receives null.
 */
package com.velrobex.watch.map.weather;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.lang.ref.WeakReference;

public class AmapLocation implements ILocationEnge {
    private WeakReference<Context> weakReference;
    /**
     * One instance is reused for every callback, so listeners get the same object each time.
     * Coordinates and address fields from an earlier success remain when a later fix fails.
     */
    private Location location;
    private OnLocationListener listener;

    public AmapLocation(Context context) {
        weakReference = new WeakReference<>(context);
        location = new Location();
    }

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mOption;

    /**
     * The client is created once, and again after onDestroy. If construction throws,
     * mLocationClient stays null and the exception is only printed.
     */
    private void creatLocation() {
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(weakReference.get());
                mOption = getDefaultOption();
                // 默认一次定位
                mLocationClient.setLocationOption(mOption);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 默认设置参数
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 可选 高精度 省电 仅定位网络
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        // Together with setOnceLocation(true) below, each startLocation yields a single fix rather
        // than periodic updates.
        mOption.setInterval(-1);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        // This protocol setter is static, so it applies to the SDK as a whole, not only to this
        // option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(true);
        // With the cache off, each request asks for a fresh fix instead of reusing a previous one.
        mOption.setLocationCacheEnable(false);
        return mOption;
    }

    @Override
    public void setLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        try {
            // A repeated start first stops the previous request before starting again.
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
            }
            creatLocation();
            // If creatLocation failed, mLocationClient is still null here. The exception is caught
            // below, so start only prints it.
            mLocationClient.setLocationListener(locationListener);
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        try {
            // If called before any start, or after onDestroy, the null client throws here and the
            // exception is only printed.
            mLocationClient.stopLocation(); // 停止定位
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            mLocationClient.onDestroy();
            // Clearing the reference lets the next start build a fresh client through
            // creatLocation.
            mLocationClient = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Code and time are recorded for every result, successful or not, so the listener can
            // check the code before trusting the coordinates.
            location.setCode(aMapLocation.getErrorCode());
            location.setTime(aMapLocation.getTime());
            showLog(aMapLocation);
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //定位成功
                location.setLongitude(aMapLocation.getLongitude());
                location.setLatitude(aMapLocation.getLatitude());
                //以下只有在逆地理编码开启下才会有
                location.setCity(aMapLocation.getCity());
                location.setDistrict(aMapLocation.getDistrict());
                location.setStreet(aMapLocation.getStreet());
            }
            // The listener is notified on failure too. With no listener set, results are dropped.
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    /**
     * Builds a multi-line dump of the raw SDK result and logs it at error level on every callback.
     * It changes no state.
     */
    private void showLog(AMapLocation location) {
        StringBuffer sb = new StringBuffer();
        sb.append("定位成功\n");
        // 获取时间<p>
        sb.append("时间: " + location.getTime() + "\n");
        //定位类型<p>
        sb.append("定位类型: " + location.getLocationType() + "\n");
        // 获取GPS信号状态<p>
        sb.append("Gps信号: "
                + location.getGpsAccuracyStatus() + "\n");

        // 获取经度
        sb.append("经    度    : " + location.getLongitude() + "\n");
        // 获取纬度
        sb.append("纬    度    : " + location.getLatitude() + "\n");
        // 获取精度信息
        sb.append("精    度    : " + location.getAccuracy() + "米\n");

        // 获取定位提供者  <br>
        sb.append("提供者    : " + location.getProvider() + "\n");

        // 速度 单位：米/秒
        sb.append("速    度    : " + location.getSpeed() + "米/秒\n");
        // 角度 单位：度
        sb.append("角    度    : " + location.getBearing() + "\n");
        // 获取当前提供定位服务的卫星个数<p>
        sb.append("星    数    : " + location.getSatellites()
                + "\n");
        // 获取国家信息<p>
        sb.append("国    家    : " + location.getCountry() + "\n");
        // 获取省信息<p>
        sb.append("省            : " + location.getProvince() + "\n");
        // 获取城市信息<p>
        sb.append("市            : " + location.getCity() + "\n");
        // 城市编码<p>
        sb.append("城市编码 : " + location.getCityCode() + "\n");
        // 获取区(县)信息<p>
        sb.append("区            : " + location.getDistrict() + "\n");
        // 获取区域码信息<p>
        sb.append("区域 码   : " + location.getAdCode() + "\n");
        // 地址，如果option中设置isNeedAddress为false，则没有此结果<p>
        sb.append("地    址    : " + location.getAddress() + "\n");
        // 兴趣点<p>
        sb.append("兴趣点    : " + location.getPoiName() + "\n");

        Log.e("onLocationChanged: ", sb.toString());
    }

}
