/*
 * Client-side contract for a wearable: lifecycle (init, login and logout, release), connecting,
 * device and settings queries, listener registration, and requests. Each listener kind has an add
 * method and a matching remove method. Request methods return an ICall exposing order bytes, an
 * executed flag and cancel; ICallIml builds one from a service-side ILCall.
 */
package com.velrobex.watch.smart.client;

import android.content.Context;

import com.velrobex.watch.smart.callback.OnBattyCallBack;
import com.velrobex.watch.smart.callback.OnFindWatchListener;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.callback.OnOTAUpdateListener;
import com.velrobex.watch.smart.callback.OnSwitchDialListener;
import com.velrobex.watch.smart.callback.OnSyncDataCallBack;
import com.velrobex.watch.smart.callback.OnUnBondCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.WearSetting;
import com.velrobex.watch.smart.model.alarm.AlarmBody;
import com.android.mt.watch.model.AlarmItem;
import com.velrobex.watch.smart.model.data.HistoryAllData;
import com.velrobex.watch.smart.server.dial.OnClientDialCallBack;
import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBack;
import com.velrobex.watch.smart.server.request.ICall;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;

import java.util.List;

public interface IWearClient {
    void init(Context context);
    void onLogin(String token);
    void onLoginOut(boolean upBond);
    void connect(final WearDevice device, boolean auto);
    /**
     * Same as the two-argument connect with an added clearCache flag; the value the shorter form
     * uses is up to the implementation.
     */
    void connect(final WearDevice device, boolean auto, boolean clearCache);
    void addWearConnectCallBack(OnWearConnectCallBack l);
    void removeWearConnectCallBack(OnWearConnectCallBack l);
    void addOnReceiveCallback(OnReceiveDataCallback l);
    void removeOnReceiveCallback(OnReceiveDataCallback l);
    void disconnect(boolean and);
    void disconnectAnClose();
    WearDevice getLastDevice();
    WearDevice getWearDevice();
    WearSetting getWearSetting();
    void clearLastDevice();
    void release();
    void addOnFindWatchListener(OnFindWatchListener l);
    void removeOnFindWatchListener(OnFindWatchListener l);
    void addOnBattyCallBack(OnBattyCallBack l);
    void removeOnBattyCallBack(OnBattyCallBack l);
    void addOnSwitchDialListener(OnSwitchDialListener l);
    void removeOnSwitchDialListener(OnSwitchDialListener l);
    void addOnUnBondCallBack(OnUnBondCallBack l);
    void removeOnUnBondCallBack(OnUnBondCallBack l);
    void addOnOTAUpdateListener(OnOTAUpdateListener l);
    void removeOnOTAUpdateListener(OnOTAUpdateListener l);
    void addOnSyncDataCallBack(OnSyncDataCallBack l);
    void removeOnSyncDataCallBack(OnSyncDataCallBack l);

    void addOnOTABTUpdateCallBack(OnOTABTUpdateCallBack l);
    void removeOnOTABTUpdateCallBack(OnOTABTUpdateCallBack l);
    boolean isConnecting();
    boolean isConnected();
    void addNetHead(String key , String value);
    void upDateWearSetting(WearSetting wearSetting);
    /**
     * Takes no callback argument; OnUnBondCallBack listeners are registered separately through
     * addOnUnBondCallBack.
     */
    ICall unBondDevice();
    ICall sendData(final CMD cmds , byte[] data, OnLeSendCallBack l);
    /**
     * Unlike the CMD overload, a DataParams also carries a channel, so this form lets the caller
     * pick CHANNEL_2AE0, CHANNEL_2AE3 or CHANNEL_2AE4.
     */
    ICall sendData(final DataParams dataParams, OnLeSendCallBack l);
    /**
     * File sends take raw command bytes, a second byte array and a file path instead of a CMD, and
     * report through OnLeSendCallBack just as sendData does.
     */
    ICall sendFile(byte[] cmds,byte[] envelop, String path, OnLeSendCallBack l);
    ICall sendSppFile(byte[] cmds,byte[] header, String path, OnLeSendCallBack l);
    /**
     * These version, download and update requests take no callback argument, unlike sendData; the
     * OTA listeners are added separately through the methods above.
     */
    ICall chenkNewVersion();
    ICall checkNewBtVersion();
    ICall upDateVersion();
    ICall upDateBTVersion();
    ICall downLoadOTA();
    ICall downLoadOTABT();
    ICall findWatch(boolean start);
    /**
     * The dates are plain ints; the HistoryAllData result comes back through OnSyncDataCallBack,
     * the interface that ISyncDataCallBackIml forwards onto a Handler.
     */
    ICall syncHistory(int[] types, int startDate, int endDate, OnSyncDataCallBack<HistoryAllData> l);
    ICall installDail(LeResponse l, OnClientDialCallBack d);
    ICall installCusDail(String type, String name, String source, LeResponse dialdata, OnClientDialCallBack callBack);
    /**
     * The dial requests report raw byte[] responses, leaving decoding to the caller.
     */
    ICall switchDial(int dialId, OnLeSendCallBack<byte[]> l);
    ICall delectDial(int dialId, OnLeSendCallBack<byte[]> l);
    ICall getAllDialIDLists(OnLeSendCallBack<byte[]> l);
    ICall checkDialInstall(int dailID, OnLeSendCallBack<byte[]> l);
    ICall syncWearSetting(WearSetting s, OnLeSendCallBack s1);
    ICall syncUserData(String jsonEncode, OnLeSendCallBack<byte[]> l);
    ICall syncWeather(String res, OnLeSendCallBack<byte[]> l);
    ICall setAlarmLists(List<AlarmItem> lists, OnLeSendCallBack<byte[]> l);
    /**
     * setAlarmLists reports raw bytes, but this response is typed as AlarmBody.
     */
    ICall getAlarmLists(OnLeSendCallBack<AlarmBody> l);
    boolean isFindWatching();
    /**
     * Takes order id bytes, the same type that ICall.getOrder returns.
     */
    boolean isExecute(byte[] orderid);
}
