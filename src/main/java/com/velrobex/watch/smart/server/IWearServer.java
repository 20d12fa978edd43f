/*
 * Declares the operations a watch connection service offers: connection and device state, listener
 * registration, settings, and commands sent to the watch. Most commands return an ICall, and
 * several also take a callback parameter. Only OnWearConnectCallBack has a matching remove method
 * here; the other listeners are only set through setters.
 */
package com.velrobex.watch.smart.server;

import com.velrobex.watch.smart.callback.OnBattyCallBack;
import com.velrobex.watch.smart.callback.OnFindWatchListener;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.callback.OnOTAUpdateListener;
import com.velrobex.watch.smart.callback.OnSwitchDialListener;
import com.velrobex.watch.smart.callback.OnSyncDataCallBack;
import com.velrobex.watch.smart.callback.OnUnBondCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.WearSetting;
import com.velrobex.watch.smart.model.data.HistoryAllData;
import com.velrobex.watch.smart.server.dial.OnClientDialCallBack;
import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBack;
import com.velrobex.watch.smart.server.request.ICall;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;

public interface IWearServer {

    /**
     * The OTA and OTABT variants each come as check, download-by-path and update methods returning
     * ICall, with separate listener setters below.
     */
    ICall checkNewVersion();

    ICall checkOTABTVersion();

    ICall upDateOTA();

    ICall upDateOTABT();

    ICall downLoadOTA(String path);

    ICall downLoadOTABT(String path);

    void setOnOTAUpdateListener(OnOTAUpdateListener listener);

    void setOnOTABTUpdateListener(OnOTABTUpdateCallBack listener);

    void setOnFindWatchListener(OnFindWatchListener listener);

    void setOnWearConnectCallBack(OnWearConnectCallBack callBack);

    void setReceiveDataCallback(OnReceiveDataCallback<WearPacket> callback);

    void setOnBattyCallBack(OnBattyCallBack callBack);

    void setOnSwitchDialListener(OnSwitchDialListener listener);

    void setOnUnBondCallBack(OnUnBondCallBack callBack);

    void setSyncDataCallBack(OnSyncDataCallBack<HistoryAllData> callBack);

    void removeOnWearConnectCallBack(OnWearConnectCallBack callBack);

    ICall findWatch(boolean need);

    void connect(WearDevice device, boolean isReconnect);

    /**
     * connect is overloaded; this form adds an isUnBondMode flag to the device and the reconnect
     * flag.
     */
    void connect(WearDevice device, boolean isReconnect, boolean isUnBondMode);

    boolean isExecuted(byte[] key);

    void disconnect(boolean releaseSocket);

    void disconnectAnClose();

    boolean isConnecting();

    void onLogin(String token);

    void onLoginOut(boolean needTip);

    boolean isConnected();

    WearDevice getLastDevice();

    void clearLastDevice();

    WearDevice getWearDevice();

    void upDateWearSetting(WearSetting setting);

    WearSetting getWearSetting();

    void addNetHead(String key, String value);

    ICall getDeviceBatty(OnBattyCallBack callBack);

    ICall syncUserData(String data, OnLeSendCallBack callBack);

    ICall syncWeather(String data, OnLeSendCallBack callBack);

    ICall checkDialInstall(int dialId, OnLeSendCallBack callBack);

    ICall installDail(LeResponse response, OnClientDialCallBack callBack);

    /**
     * The custom-dial install takes two file paths and a remark, plus a LeResponse and the same
     * dial callback type as installDail.
     */
    ICall installCusDail(String bgPath, String cliPath, String remark, LeResponse hint, OnClientDialCallBack callBack);

    ICall switchDial(int dialId, OnLeSendCallBack callBack);

    ICall delectDial(int dialId, OnLeSendCallBack callBack);

    ICall getAllDialIDLists(OnLeSendCallBack callBack);

    ICall getAlarmLists(OnLeSendCallBack callBack);

    ICall setAlarmLists(String data, OnLeSendCallBack callBack);

    ICall unBondDevice();

    /**
     * History sync takes an array of field codes and an int start and end. It reports through an
     * OnSyncDataCallBack of HistoryAllData, the same type that setSyncDataCallBack registers.
     */
    ICall syncHistory(int[] fields, int start, int end, OnSyncDataCallBack<HistoryAllData> callBack);

    /**
     * Both send methods take an action code plus pack and data byte arrays; the file variant adds
     * an md5 string.
     */
    ICall sendDataMessage(int action, byte[] pack, byte[] data, OnLeSendCallBack callBack);

    ICall sendFileMessage(int action, byte[] pack, byte[] data, String md5, OnLeSendCallBack callBack);

    void relese();
}
