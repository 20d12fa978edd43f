package com.velrobex.watch.map.weather;

/**
 * Location engine contract. Results reach only the listener set here, so set it before start().
 */
public interface ILocationEnge {
    //设置 定位 监听回调
    public abstract void setLocationListener(OnLocationListener listener);

    //开始定位
    public abstract void start();

    //定位停止
    public abstract void stop();

    //定位销毁
    public abstract void onDestroy();
}
