/*
 * Adapter for OnBindWatchCallBack whose three methods are all empty, so a subclass overrides only
 * the binding events it cares about and leaves the rest as no-ops. Being abstract, it must be
 * subclassed.
 */
package com.android.mt.watch.service.call;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.callback.OnBindWatchCallBack;
import com.android.mt.watch.model.MTDeviceInf;

public abstract class OnBondWatchCallBack implements OnBindWatchCallBack {
    /**
     * 当前连接状态
     *
     * @param state
     * @param device
     */
    @Override
    public void onState(boolean state, BluetoothDevice device) {

    }

    /**
     * 连接成功
     *
     * @param deviceInf
     */
    @Override
    public void onConnected(MTDeviceInf deviceInf) {

    }

    /**
     * 服务连接失败
     *
     * @param code
     * @param throwable
     */
    @Override
    public void onConnectFail(int code, Throwable throwable) {

    }
}
