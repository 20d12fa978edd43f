/*
 * Single-method callback that hands back the device information read from the watch.
 */
package com.android.mt.watch.service.call;

import com.android.mt.watch.model.MTDeviceInf;

public interface OnReadDeviceCallBack {

    void onReadDevice(MTDeviceInf deviceInf);
}
