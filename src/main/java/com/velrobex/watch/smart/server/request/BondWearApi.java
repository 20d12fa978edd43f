package com.velrobex.watch.smart.server.request;

import android.content.Context;

import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.callback.OnSyncDataCallBack;
import com.velrobex.watch.smart.callback.OnUnBondCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.WearPreferences;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.watch.bind.BindParams;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnAbsRequestBack;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Binds, connects and unbinds the watch through the wear SDK. The device of every successful
 * connection is kept as the last device; a new bind is also registered with the vendor server.
 * Unbinding first syncs today's data, then asks the watch (UNBOND), waits for the user's answer on
 * the watch (CONFIRM_UNBOND), and forgets the watch here and on the server.
 */
public class BondWearApi extends BasicCall implements IBondWearApi, OnWearConnectCallBack<WearDevice>, OnReceiveDataCallback<WearPacket> {
    private final WearPreferences preferences;
    private final DataSyncCall dataSyncCall;
    private OnUnBondCallBack onUnBondCallBack;
    private volatile boolean bonding;
    private volatile boolean unBonding;

    public BondWearApi(Context context, WearPreferences preferences, DataSyncCall dataSyncCall) {
        this.preferences = preferences;
        this.dataSyncCall = dataSyncCall;
        WearKitAPI.wz().addOnWearConnectCallBack(this);
        WearKitAPI.wz().addReceiveDataCallback(this);
    }

    @Override
    public void addOnWearConnectListener(OnWearConnectCallBack wearConnectCallBack) {
        WearKitAPI.wz().addOnWearConnectCallBack(wearConnectCallBack);
    }

    @Override
    public void removeOnWearConnectListener(OnWearConnectCallBack wearConnectCallBack) {
        WearKitAPI.wz().removeOnWearConnectCallBack(wearConnectCallBack);
    }

    @Override
    public void setOnUnBondCallBack(OnUnBondCallBack callBack) {
        this.onUnBondCallBack = callBack;
    }

    @Override
    public void bindConnect(WearDevice device, boolean foreground, boolean isBond) {
        bonding = isBond;
        WearKitAPI.wz().connect(device, isBond);
    }

    @Override
    public void connect(WearDevice device, boolean isLastDevice) {
        bonding = false;
        WearKitAPI.wz().connect(device);
    }

    @Override
    public void clearLastDevicce() {
        preferences.setDevice(null);
    }

    @Override
    public WearDevice getLastDevice() {
        return preferences.getDevice();
    }

    @Override
    public void disconnect(boolean close) {
        if (close) {
            clearLastDevicce();
        }
        WearKitAPI.wz().disconnect();
    }

    @Override
    public void disconnectAnClose() {
        WearKitAPI.wz().disconnectAndClose();
    }

    @Override
    public void setDevice(WearDevice device) {
        WearKitAPI.wz().setWearDevice(device);
    }

    @Override
    public WearDevice getDevice() {
        return WearKitAPI.wz().getWearDevice();
    }

    @Override
    public boolean isConnected() {
        return WearKitAPI.wz().isConnected();
    }

    @Override
    public boolean isConnecting() {
        return WearKitAPI.wz().isConnecting();
    }

    @Override
    public List<WearDevice> getBondedDevices() {
        List<WearDevice> devices = new ArrayList<>();
        WearDevice last = getLastDevice();
        if (last != null) {
            devices.add(last);
        }
        return devices;
    }

    @Override
    public ICall unBondDevice() {
        order = CMD.UNBOND.getBytes();
        if (!isConnected()) {
            postUnBondFailed(-1, "disconnect");
            return this;
        }
        unBonding = true;
        execute = true;
        postUnBondState(OnUnBondCallBack.UNBOND_STATE_PING);
        postUnBondState(OnUnBondCallBack.UNBOND_STATE_SYNCING);
        dataSyncCall.synDataByTypeDay(WearCode.TYPES, 0, 0, new OnSyncDataCallBack() {
            @Override
            public void onSyncing(WearDevice device) {
            }

            @Override
            public void onProgress(long progress, long total, long speed) {
                if (onUnBondCallBack != null) onUnBondCallBack.onUnBondProgress(progress, total, speed);
            }

            @Override
            public void onSuccess(LeResponse list) {
                requestUnBond();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // Data that could not be synced stays on the watch; the unbind goes on.
                requestUnBond();
            }
        });
        return this;
    }

    private void requestUnBond() {
        if (!unBonding) {
            return;
        }
        postUnBondState(OnUnBondCallBack.UNBOND_STATE_SYNCED);
        postUnBondState(OnUnBondCallBack.UNBOND_STATE_REQUNBONING);
        order = CMD.UNBOND.getBytes();
        leCall = WearKitAPI.wz().sendMessage(com.alvivik.wear.model.MessageBody.build2AE3(CMD.UNBOND.getBytes(), null), new OnAbsRequestBack<WearPacket>() {
            @Override
            public void onLeResponse(WearPacket packet) {
                if (packet.isSuccess()) {
                    // The watch now asks its wearer; the answer comes as CONFIRM_UNBOND.
                    postUnBondState(OnUnBondCallBack.UNBOND_STATE_REQUNBONED);
                } else {
                    refused();
                }
            }

            @Override
            public void onLeFailure(int code, String message) {
                unBonding = false;
                execute = false;
                postUnBondFailed(code, message);
            }
        });
    }

    @Override
    public void onReceiveData(WearPacket packet) {
        if (!unBonding || !Arrays.equals(CMD.CONFIRM_UNBOND.getBytes(), packet.getId())) {
            return;
        }
        if (packet.getStateCode() != 1) {
            refused();
            return;
        }
        postUnBondState(OnUnBondCallBack.UNBOND_STATE_CONFIRM);
        WearDevice device = getDevice();
        unBonding = false;
        execute = false;
        WearKitAPI.wz().unBondDevice();
        clearLastDevicce();
        if (device != null) {
            NineSDK.watch().unBindDevice(device.getAddress(), null);
        }
        WearKitAPI.wz().disconnectAndClose();
        postUnBondState(OnUnBondCallBack.UNBOND_STATE_FINISH);
        LeResponse<WearDevice> response = new LeResponse<>();
        response.setCode(LeResponse.SUCCESS);
        response.setMessage("OK");
        response.setBody(device);
        if (onUnBondCallBack != null) onUnBondCallBack.onUnBonded(response);
    }

    private void refused() {
        unBonding = false;
        execute = false;
        postUnBondState(OnUnBondCallBack.UNBOND_STATE_REFUSE);
    }

    private void postUnBondState(int state) {
        if (onUnBondCallBack != null) onUnBondCallBack.onUnBondState(state);
    }

    private void postUnBondFailed(int code, String msg) {
        if (onUnBondCallBack != null) onUnBondCallBack.onUnBondFailed(code, msg);
    }

    @Override
    public void cancel() {
        boolean wasUnBonding = unBonding;
        unBonding = false;
        dataSyncCall.cancel();
        super.cancel();
        if (wasUnBonding) {
            postUnBondFailed(OnUnBondCallBack.CANCEL, "cancel");
        }
    }

    @Override
    public void onConnecting(WearDevice device) {
    }

    @Override
    public void onConnectState(WearDevice device, int state) {
    }

    @Override
    public void onConnected(WearDevice device) {
        preferences.setDevice(device);
        if (bonding && device != null) {
            bonding = false;
            BindParams params = new BindParams();
            params.setMac(device.getAddress());
            params.setDeviceid(String.valueOf(device.getDeviceId()));
            params.setDevicename(device.getName());
            params.setFirmwareversion(device.getVersion());
            params.setHardwareversion(device.getHardware());
            params.setDevicetype(String.valueOf(device.getDevPid()));
            NineSDK.watch().bindDevice(params, null);
        }
    }

    @Override
    public void onConnectFailed(WearDevice device, int code, String message) {
    }

    @Override
    public void release(Context context) {
        cancel();
        WearKitAPI.wz().removeOnWearConnectCallBack(this);
        WearKitAPI.wz().removeReceiveDataCallback(this);
    }
}
