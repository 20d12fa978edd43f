/*
 * Acts as the single entry point the app uses to drive a paired watch. Construction starts the
 * wear kit and the network SDK and builds the helper objects, which share the context, the
 * preferences and the bonding object. It then registers itself for incoming packets and a receiver
 * for phone notifications, and reconnects to the last remembered device. Request methods delegate
 * to a helper and keep the returned ICall in one shared field, which isExecuted and three guarded
 * sync methods consult. Incoming packets fan out to the app callback, the EPO and dial managers
 * and the find-watch/find-phone handling, and relese undoes the registrations made here.
 */
package com.velrobex.watch.smart.server;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.callback.OnBattyCallBack;
import com.velrobex.watch.smart.callback.OnFindWatchListener;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.callback.OnOTAUpdateListener;
import com.velrobex.watch.smart.callback.OnSwitchDialListener;
import com.velrobex.watch.smart.callback.OnSyncDataCallBack;
import com.velrobex.watch.smart.callback.OnUnBondCallBack;
import com.velrobex.watch.smart.epo.EPOManager;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.WearSetting;
import com.velrobex.watch.smart.model.data.HistoryAllData;
import com.android.mt.watch.model.NotifyParams;
import com.velrobex.watch.smart.notice.NotifyBroadcastReceiver;
import com.android.mt.watch.notice.NotifyEnty;
import com.velrobex.watch.smart.server.binota.OTAUpManager;
import com.velrobex.watch.smart.server.dial.DialApiManager;
import com.velrobex.watch.smart.server.dial.OnClientDialCallBack;
import com.velrobex.watch.smart.server.ota.OTAManager;
import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBack;
import com.velrobex.watch.smart.server.request.BondWearApi;
import com.velrobex.watch.smart.server.request.DataSyncCall;
import com.velrobex.watch.smart.server.request.IBondWearApi;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.smart.server.request.OTACall;
import com.velrobex.watch.smart.server.request.SendFileCall;
import com.velrobex.watch.smart.server.request.WearCall;
import com.velrobex.watch.smart.service.NoticeService;
import com.velrobex.watch.smart.sound.SoundPoolUtil;
import com.velrobex.watch.smart.utils.NoticeUtils;
import com.bralelio.net.NineSDK;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;

import java.util.Arrays;

public class WearServer implements IWearServer, OnReceiveDataCallback<WearPacket> {

    private OnFindWatchListener onFindWatchListener;
    private WearPreferences preferences;
    private Context context;
    private EPOManager epoManager;

    private NotifyBroadcastReceiver receiver;
    /**
     * Single app-level packet listener: each call to setReceiveDataCallback replaces it, and it
     * may stay null.
     */
    private OnReceiveDataCallback<WearPacket> receiveDataCallback;
    private OTACall otaCall;
    private DataSyncCall dataSyncCall;
    private IBondWearApi callCall;
    private SendFileCall fileCall;
    private WearCall wearCall;
    private DialApiManager dialApiManager;
    private OTAUpManager otaUpManager;
    private OTAManager otaManager;
    /**
     * Most recent request handle, overwritten by most request methods; isExecuted and the guards
     * in setAlarmLists, syncUserData and syncWeather read it.
     */
    private ICall iCall;


    public WearServer(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        com.alvivik.wear.WearKitAPI.init(context, false);
        NineSDK.init(context, false);
        preferences = new WearPreferences(context);
        // Registering this instance is what makes onReceiveData run for every packet the kit
        // delivers; without it the EPO, dial and find handling below would never see traffic.
        WearKitAPI.wz().addReceiveDataCallback(this);
        SoundPoolUtil.getInstance().load(context);
        dataSyncCall = new DataSyncCall();
        // The bonding object is handed the same DataSyncCall that syncHistory and
        // setSyncDataCallBack use, so both work on one sync instance.
        callCall = new BondWearApi(context, preferences, dataSyncCall);
        otaManager = new OTAManager(context);
        otaUpManager = new OTAUpManager(context);
        otaCall = new OTACall(context);
        wearCall = new WearCall();
        fileCall = new SendFileCall();
        // The dial manager gets the bonding object, so dial requests run against the same
        // connection state that isConnected reports.
        dialApiManager = new DialApiManager(context, callCall);
        // The EPO manager receives this server instance rather than a single helper.
        epoManager = new EPOManager(context, this);
        /**
         *Notification
         */
        receiver = new NotifyBroadcastReceiver(notifyListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velrobex.sbn.post");
        //Remove
        filter.addAction("com.velrobex.sbn.remove");
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // inside the app reach it. Older versions have no such flag: there only senders holding the
        // app's own signature permission reach it, as the app's notice listener does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, context.getPackageName() + ".permission.NOTICE", null);
        }
        // The setting is read once here; the notification listener below reads it again on every
        // message.
        WearSetting setting = getWearSetting();
        // The listener service is only toggled when notification access is already enabled and the
        // stored setting has notices turned on; otherwise it is left alone.
        if (NoticeUtils.isNLServiceEnabled(context)) {
            if (setting.isOpenNotice()) {
                NoticeUtils.toggleNotificationListenerService(context, NoticeService.class);
            }
        }
        // Reconnection runs with autoConnect true and is skipped entirely when no device has been
        // stored.
        WearDevice lastDeviceAddress = getLastDevice();
        if (lastDeviceAddress != null) {
            callCall.connect(lastDeviceAddress, true);
        }
    }

    /**
     * Once logged in or logged out, will also update the token
     */

    @Override
    public void onLogin(String token) {
        NineSDK.login().setToken(token);
    }

    @Override
    public void onLoginOut(boolean all) {
        // The token is replaced with an empty string regardless of the all flag.
        NineSDK.login().setToken("");
    }

    @Override
    public void addNetHead(String key, String value) {
        NineSDK.api().addHeader(key, value);
    }

    @Override
    public void upDateWearSetting(WearSetting wearSetting) {
        preferences.setWearSetting(wearSetting);
    }

    @Override
    public WearSetting getWearSetting() {
        return preferences.getWearSetting();
    }

    @Override
    public WearDevice getWearDevice() {
        return callCall.getDevice();
    }

    @Override
    public WearDevice getLastDevice() {
        return callCall.getLastDevice();
    }

    @Override
    public boolean isConnected() {
        return callCall.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return callCall.isConnecting();
    }

    @Override
    public void connect(WearDevice device, boolean autoPair, boolean autoJump) {
        // Bonding variant: goes through bindConnect with the pairing and jump flags, unlike the
        // two-argument connect below.
        callCall.bindConnect(device, autoPair, autoJump);
    }

    @Override
    public void connect(WearDevice device, boolean autoConnect) {
        this.callCall.connect(device, autoConnect);
    }

    @Override
    public ICall unBondDevice() {
        iCall = callCall.unBondDevice();

        return iCall;
    }


    @Override
    public void disconnect(boolean clearLastDevice) {
        callCall.disconnect(clearLastDevice);
    }

    @Override
    public void disconnectAnClose() {
        callCall.disconnectAnClose();
    }

    @Override
    public ICall getAlarmLists(OnLeSendCallBack onLeSendCallBack) {
        iCall = wearCall.getAlarmLists(onLeSendCallBack);
        return iCall;
    }

    @Override
    public ICall setAlarmLists(String alarms, OnLeSendCallBack onLeSendCallBack) {
        // Guard: when the stored call still reports isExecuted, the new request is refused, the
        // callback (if any) gets code -2 with "other calling", and null is returned, so callers
        // must handle a null handle. Only this method, syncUserData and syncWeather check this
        // way; the other requests overwrite iCall without looking.
        if (null != iCall && iCall.isExecuted()) {
            if (null != onLeSendCallBack) {
                onLeSendCallBack.onLeFailure(-2, "other calling");
            }
            return null;
        }
        iCall = wearCall.setAlarmLists(alarms, onLeSendCallBack);
        return iCall;
    }


    @Override
    public ICall syncUserData(String userId, OnLeSendCallBack onLeSendCallBack) {
        if (null != iCall && iCall.isExecuted()) {
            if (null != onLeSendCallBack) {
                onLeSendCallBack.onLeFailure(-2, "other calling");
            }
            return null;
        }
        iCall = wearCall.syncUserData(userId, onLeSendCallBack);
        return iCall;
    }


    @Override
    public ICall syncWeather(String json, OnLeSendCallBack onLeSendCallBack) {
        if (null != iCall && iCall.isExecuted()) {
            if (null != onLeSendCallBack) {
                onLeSendCallBack.onLeFailure(-2, "other calling");
            }
            return null;
        }
        iCall = wearCall.syncWeather(json, onLeSendCallBack);
        return iCall;
    }


    @Override
    public ICall switchDial(int dialId, OnLeSendCallBack onLeSendCallBack) {
        // switchDial goes through the manager itself, while the check, delete and list calls below
        // go through dialApi().
        iCall = dialApiManager.switchDial(dialId, onLeSendCallBack);
        return iCall;
    }

    @Override
    public ICall checkDialInstall(int dialId, OnLeSendCallBack onLeSendCallBack) {
        iCall = dialApiManager.dialApi().checkDialInstall(dialId, onLeSendCallBack);
        return iCall;
    }

    @Override
    public ICall delectDial(int dialId, OnLeSendCallBack onLeSendCallBack) {
        iCall = dialApiManager.dialApi().delectDial(dialId, onLeSendCallBack);
        return iCall;
    }

    @Override
    public ICall getAllDialIDLists(OnLeSendCallBack onLeSendCallBack) {
        iCall = dialApiManager.dialApi().getAllDialIDLists(onLeSendCallBack);
        return iCall;
    }

    @Override
    public ICall installCusDail(String path, String md5, String key, LeResponse dailInfo, OnClientDialCallBack onClientDialCallBack) {
        // The EPO manager is cancelled before the dial install, the same step that upDateOTA,
        // upDateOTABT and sendFileMessage take before their transfers.
        epoManager.cancel();
        iCall = dialApiManager.installCusDial(path, md5, key, dailInfo, onClientDialCallBack);
        return iCall;
    }

    @Override
    public ICall installDail(LeResponse dailInfo, OnClientDialCallBack onClientDialCallBack) {
        epoManager.cancel();
        iCall = dialApiManager.installMarketDial(dailInfo, onClientDialCallBack);
        return iCall;
    }

    @Override
    public ICall findWatch(boolean start) {
        // Uses the listener stored by setOnFindWatchListener; if none was set, null is passed on.
        iCall = wearCall.findWatch(start, onFindWatchListener);
        return iCall;
    }

    @Override
    public ICall getDeviceBatty(OnBattyCallBack onBattyCallBack) {
        iCall = wearCall.getDeviceBatty(onBattyCallBack);
        return iCall;
    }

    @Override
    public ICall checkNewVersion() {
        iCall = otaCall.checkNewVersion();
        return iCall;
    }

    @Override
    public ICall downLoadOTA(String path) {
        String dowLoadPath = path;
        // TextUtils.isEmpty covers both null and "", so downLoadOTA(null) downloads into the app's
        // files directory, getFilesDir().getAbsolutePath().
        if (TextUtils.isEmpty(path)) {
            dowLoadPath = context.getFilesDir().getAbsolutePath();
        }
        iCall = otaCall.downLoadOTA(dowLoadPath);
        return iCall;
    }

    @Override
    public ICall upDateOTA() {
        epoManager.cancel();
        iCall = otaCall.upDateOTA();
        return iCall;
    }

    @Override
    public ICall checkOTABTVersion() {
        // This local shadows the field; the field is updated only at the end so it ends up holding
        // whichever manager's call was chosen.
        ICall iCall = null;
        WearDevice device = getWearDevice();
        // The same compareVersion test appears in the check, download and install methods, so for
        // an unchanged device all three steps go to the same manager.
        if (otaUpManager.compareVersion(device)) {
            iCall = otaUpManager.onCheckVersion();
        } else {
            iCall = otaManager.checkVersion();
        }
        this.iCall = iCall;
        return iCall;
    }

    @Override
    public ICall downLoadOTABT(String content) {
        ICall iCall = null;
        WearDevice device = getWearDevice();
        if (otaUpManager.compareVersion(device)) {
            iCall = otaUpManager.downLoadOTAFile();
        } else {
            iCall = otaManager.onDownLoadOtaFile(content);
        }
        this.iCall = iCall;
        return iCall;
    }

    @Override
    public ICall upDateOTABT() {
        ICall iCall = null;
        // EPO work is cancelled before the device is read and the install starts.
        epoManager.cancel();
        WearDevice device = getWearDevice();
        if (otaUpManager.compareVersion(device)) {
            iCall = otaUpManager.installOTA();
        } else {
            iCall = otaManager.onInStallOta();
        }
        this.iCall = iCall;
        return iCall;
    }


    @Override
    public ICall syncHistory(int[] syncType, int startDay, int endtDay, OnSyncDataCallBack<HistoryAllData> onSyncDataCallBack) {
        iCall = dataSyncCall.synDataByTypeDay(syncType, startDay, endtDay, onSyncDataCallBack);
        return iCall;
    }

    @Override
    public ICall sendDataMessage(int socketType, byte[] id, byte[] data, OnLeSendCallBack callBack) {
        iCall = wearCall.sendDataMessage(socketType, id, data, callBack);
        return iCall;
    }

    @Override
    public ICall sendFileMessage(int socketType, byte[] id, byte[] data, String filePath, OnLeSendCallBack callBack) {
        epoManager.cancel();
        // socketType 2 takes the SPP path, which needs the current device's Bluetooth address, so
        // getDevice() must be non-null here; any other value uses the plain file send.
        if (socketType == 2) {
            iCall = fileCall.sendSppFileMessage(callCall.getDevice().getBtAddress(), id, data, filePath, callBack);
        } else {
            iCall = fileCall.sendFileMessage(id, data, filePath, callBack);
        }
        return iCall;
    }


    @Override
    public boolean isExecuted(byte[] order) {
        // True only when order equals the stored call's order and that call reports executed. With
        // no stored call the third test is false whatever order is, so isExecuted(null) is false
        // as well.
        return Arrays.equals(order, iCall != null ? iCall.getOrder() : null) && iCall != null && iCall.isExecuted();
    }


    @Override
    public void setSyncDataCallBack(OnSyncDataCallBack<HistoryAllData> syncDataCallBack) {
        dataSyncCall.setSyncDataCallBack(syncDataCallBack);
    }

    @Override
    public void setOnUnBondCallBack(OnUnBondCallBack onUnBondCallBack) {
        this.callCall.setOnUnBondCallBack(onUnBondCallBack);
    }

    @Override
    public void setOnFindWatchListener(OnFindWatchListener onFindWatchListener) {
        // Stored here rather than in a helper because findWatch and onReceiveData both read it.
        this.onFindWatchListener = onFindWatchListener;
    }

    @Override
    public void setOnSwitchDialListener(OnSwitchDialListener onSwitchDialListener) {
        this.dialApiManager.setOnSwitchDialListener(onSwitchDialListener);
    }

    @Override
    public void setOnOTAUpdateListener(OnOTAUpdateListener onOTAUpdateListener) {
        this.otaCall.setOnOTAUpdateListener(onOTAUpdateListener);
    }

    @Override
    public void setOnOTABTUpdateListener(OnOTABTUpdateCallBack onOTABTUpdateCallBack) {
        // Both OTA managers get the same callback, since checkOTABTVersion may route to either.
        otaManager.setOnOTABTUpdateCallBack(onOTABTUpdateCallBack);
        otaUpManager.setOnOTABTUpdateCallBack(onOTABTUpdateCallBack);
    }

    @Override
    public void setOnBattyCallBack(OnBattyCallBack onBattyCallBack) {
        wearCall.setOnBattyCallBack(onBattyCallBack);
    }


    @Override
    public void setOnWearConnectCallBack(OnWearConnectCallBack onWearConnectCallBack) {
        // Listeners are added to a collection on the bonding object, not replaced; pair each with
        // removeOnWearConnectCallBack.
        this.callCall.addOnWearConnectListener(onWearConnectCallBack);
    }

    @Override
    public void setReceiveDataCallback(OnReceiveDataCallback<WearPacket> receiveDataCallback) {
        this.receiveDataCallback = receiveDataCallback;
    }

    @Override
    public void removeOnWearConnectCallBack(OnWearConnectCallBack onWearConnectCallBack) {
        this.callCall.removeOnWearConnectListener(onWearConnectCallBack);
    }


    @Override
    public void clearLastDevice() {
        this.callCall.clearLastDevicce();
    }

    @Override
    public void relese() {
        // Playback is stopped before the sound pool is released.
        SoundPoolUtil.getInstance().stop();
        SoundPoolUtil.getInstance().release();
        com.alvivik.wear.WearKitAPI.wz().release();
        dialApiManager.cancel();
        callCall.release(context);
        // Nulling the receiver after unregistering makes a second relese skip this step;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        epoManager.relese(context);
    }


    @Override
    public void onReceiveData(WearPacket wearPacket) {
        // The app callback sees the packet first, then the EPO manager, then the dial manager,
        // before the command checks below.
        if (receiveDataCallback != null) {
            receiveDataCallback.onReceiveData(wearPacket);
        }
        epoManager.onAutoSendEPO(wearPacket);
        dialApiManager.onReceiveData(wearPacket);
        // FIND_WEAR packets with state code 2 report findWatch(false, WATCH_ACTIVE) to the
        // listener, if one is set; other codes are ignored here.
        if (Arrays.equals(CMD.FIND_WEAR.getBytes(), wearPacket.getId())) {
            if (wearPacket.getStateCode() == 2 && onFindWatchListener != null) {
                onFindWatchListener.findWatch(false, OnFindWatchListener.WATCH_ACTIVE);
            }
        }
        // FINDMOBLE packets drive the phone's sound: success plays it, anything else stops it.
        if (java.util.Arrays.equals(CMD.FINDMOBLE.getBytes(), wearPacket.getId())) {
            if (wearPacket.isSuccess()) {
                SoundPoolUtil.getInstance().play();
            } else {
                SoundPoolUtil.getInstance().stop();
            }
        }

    }

    /**
     * Notification
     */
    private NotifyBroadcastReceiver.OnNotifyListener notifyListener = new NotifyBroadcastReceiver.OnNotifyListener() {
        @Override
        public void onReceiveMessage(NotifyEnty enty) {
            // The setting is reread for each message, so turning notices off takes effect without
            // rebuilding the server.
            if (!getWearSetting().isOpenNotice()) {
                return;
            }
            // While disconnected the notification is dropped, not queued.
            if (isConnected()) {
                NotifyParams notifyParams = new NotifyParams();
                notifyParams.setUid(enty.getUid());
                notifyParams.setAppid(enty.getAppid());
                notifyParams.setTitle(enty.getTitle());
                notifyParams.setMsg(enty.getText());
                notifyParams.setTime(enty.getTimeStr());
                notifyParams.setHasCode(enty.getHasCode());
                // Gson serialises the params to JSON; getBytes uses the platform default charset,
                // which is UTF-8 on Android.
                String json = new Gson().toJson(notifyParams);
                // A null callback means no result is reported for the send.
                wearCall.send2AE1Message(CMD.NOTICE, json.getBytes(), null);
            }
        }

        @Override
        public void onRemovedMessage(NotifyEnty enty) {
            // Removal follows the same two checks as posting, so a removal while disconnected is
            // also lost.
            if (!getWearSetting().isOpenNotice()) {
                return;
            }
            if (isConnected()) {
                // Only the uid is sent for a removal, packed into 4 bytes by
                // DataUtil.intToByteLittle; it is the same uid that onReceiveMessage put into
                // NotifyParams.
                byte[] datas = DataUtil.intToByteLittle(enty.getUid(), 4);
                wearCall.send2AE1Message(CMD.DEL_NOTICE, datas, null);
            }
        }
    };
}
