package com.alvivik.wear.callback;

import com.alvivik.wear.model.WearDevice;

/**
 * Connect and bind events of DeviceConnectLogic; onConnectState carries the stage codes.
 */
public interface OnWearConnectCallBack<T extends WearDevice> {

    void onConnecting(T device);

    void onConnectState(T device, int code);

    void onConnected(T device);

    void onConnectFailed(T device, int code, String status);
}
