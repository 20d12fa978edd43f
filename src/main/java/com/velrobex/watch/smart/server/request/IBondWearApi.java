/*
 * Contract for managing the paired watch: binding and connecting a device, remembering the last
 * device, disconnecting, listing bonded devices and unbinding. Callers can register connection
 * listeners and an unbind callback.
 */
package com.velrobex.watch.smart.server.request;

import android.content.Context;

import com.velrobex.watch.smart.callback.OnUnBondCallBack;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;

import java.util.List;

public interface IBondWearApi {
    void addOnWearConnectListener(OnWearConnectCallBack wearConnectCallBack);
    void removeOnWearConnectListener(OnWearConnectCallBack wearConnectCallBack);
    void setOnUnBondCallBack(OnUnBondCallBack callBack);

    void bindConnect(WearDevice device,boolean foreground,boolean isLastDevice);

    void connect(WearDevice device, boolean isLastDevice);

    void clearLastDevicce();
    WearDevice getLastDevice();

    void disconnect(boolean close);
    void disconnectAnClose();

    void setDevice(WearDevice device);
    WearDevice getDevice();
    boolean isConnected();

    boolean isConnecting();
    List<WearDevice> getBondedDevices();
    /**
     * Returns an ICall handle, the same type the sync requests return, rather than a direct
     * result.
     */
    ICall unBondDevice();
    void release(Context context);


}
