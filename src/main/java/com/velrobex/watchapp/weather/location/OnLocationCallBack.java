package com.velrobex.watchapp.weather.location;

import com.baidu.location.BDLocation;
import com.velrobex.watchapp.weather.net.DefaultException;

/**
 * 定位回调
 */
public interface OnLocationCallBack {
    /**
     * 有结果回调
     *
     * @param location
     */
    void onLocationSuccess(BDLocation location);

    /**
     * 失败
     *
     * @param e
     */
    void onLocationFail(DefaultException e);
}
