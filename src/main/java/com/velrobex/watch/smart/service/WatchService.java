/*
 * Runs a bound Android service that owns one IWearServer, built in onCreate, and exposes it to
 * client processes through an AIDL binder. Binder calls are forwarded to that server. Requests
 * return ILCall handles, and their results reach the caller through small adapter classes that
 * wrap the caller's remote callback. Long-lived watch events (connection, battery, history sync,
 * both OTA kinds, unbinding, find-watch, dial switch and raw packets) go to every client listener
 * in one RemoteCallbackList per event kind. A receiver registered at runtime applies
 * water-reminder updates and, on each minute tick, refreshes the ongoing notification, checks the
 * water reminder and may poll battery, while a partial wake lock is held from onCreate until
 * onDestroy.
 */
package com.velrobex.watch.smart.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.callback.OnBattyCallBack;
import com.velrobex.watch.smart.callback.OnFindWatchListener;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.callback.OnOTAUpdateListener;
import com.velrobex.watch.smart.callback.OnSyncDataCallBack;
import com.velrobex.watch.smart.callback.OnUnBondCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.WearSetting;
import com.velrobex.watch.smart.model.data.HistoryAllData;
import com.velrobex.watchapp.healthuikit.water.remind.WaterRemind;
import com.velrobex.watch.smart.notification.WearNotifaction;
import com.velrobex.watch.smart.server.IWearServer;
import com.velrobex.watch.smart.server.WearServer;
import com.velrobex.watch.smart.server.dial.OnClientDialCallBack;
import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBack;
import com.velrobex.watch.smart.server.ota.model.OTAVersion;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.smart.waternotice.WaterNotifaction;
import com.bralelio.net.download.DownLoadinfo;
import com.bralelio.net.model.ota.DeviceOTA;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One instance serves every bound client, so the server, the listener lists, the notification and
 * the battery timestamp are shared by all of them.
 */
public class WatchService extends Service {

    /**
     * Action of the broadcast that carries a new water-reminder model in its "remind" extra; the
     * receiver built in onCreate applies it both to the local reminder notifier and to the watch
     * settings.
     */
    public final static String REMINDER_ACTION = "ifun.remind.setting.Action";

    /**
     * Assigned in onCreate, and onBind only follows onCreate, so binder methods see it set; every
     * binder method and every watch callback goes through it, and onDestroy releases it.
     */
    private IWearServer watchApi;

    /**
     * One RemoteCallbackList per watch event kind. Clients add to them through the set... binder
     * methods, and the matching listener installed in onCreate broadcasts to each entry. Nothing
     * in this class unregisters an entry: a listener leaves only when its process dies, which
     * RemoteCallbackList tracks itself, or when onDestroy kills the list, after which register no
     * longer adds anything.
     */
    private RemoteCallbackList<ISwitchDialListener> switchdialCalls = new RemoteCallbackList<ISwitchDialListener>();
    private RemoteCallbackList<IOTAUpdateListener> updateCalls = new RemoteCallbackList<IOTAUpdateListener>();
    private RemoteCallbackList<IOTABTUpdateListener> updateBTCalls = new RemoteCallbackList<IOTABTUpdateListener>();
    private RemoteCallbackList<IWearConnectCallBack> connectCalls = new RemoteCallbackList<IWearConnectCallBack>();
    private RemoteCallbackList<IBattyCallBack> battyCalls = new RemoteCallbackList<IBattyCallBack>();
    private RemoteCallbackList<IFindWatchListener> findWatchCalls = new RemoteCallbackList<IFindWatchListener>();
    private RemoteCallbackList<IUnBondCallBack> unBondCalls = new RemoteCallbackList<IUnBondCallBack>();

    /**
     * Receives the events of the server-wide sync callback set in onCreate, which is separate from
     * the per-call callback a client passes to syncHistory.
     */
    private RemoteCallbackList<ISyncDataCallBack> sycnDataCalls = new RemoteCallbackList<ISyncDataCallBack>();
    /**
     * Each listener here is given its own LeResponse whose body is the packet received from the
     * watch.
     */
    private RemoteCallbackList<IWatchReceiveCallback> receiverCalls = new RemoteCallbackList<IWatchReceiveCallback>();

    /**
     * Bound to the main looper. The minute-tick work is posted through it, so the notification
     * refresh, the reminder check and the battery poll run on the main thread as a separate
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Water-reminder notifier; it gets a new model on REMINDER_ACTION and is asked on every minute
     * tick whether to notify.
     */
    private WaterNotifaction notifaction;

    /**
     * Partial wake lock taken in acquireWakeLock with no timeout and released only in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;


    /**
     * Ongoing status notification. The state passed to showNotification in this file is 0 while
     * connecting, 1 when disconnected, failed or unbound, and 2 when connected.
     */
    private WearNotifaction wearNotifaction = new WearNotifaction();

    /**
     * Milliseconds of the last battery poll. onConnected also stamps it, so a new connection
     * counts as a poll and delays the first real one. It is written both by the connect callback
     * and by the tick work, so it uses an atomic.
     */
    private AtomicLong intervalBatty = new AtomicLong();

    @Override
    public IBinder onBind(Intent intent) {
        // All clients receive the same stub. Calls from other processes run on binder threads, not
        // on the main thread.
        return binder;
    }


    /**
     * Implements the AIDL interface by forwarding to watchApi. Requests return an ILCallIml around
     * the ICall that the server hands back, so the client can read the command order, ask whether
     * it is running, or cancel it. Per-call results pass through IOnSendCallBackIml,
     * OnClientDialCallBackIml or an inline adapter, while the set... methods register long-lived
     * listeners.
     */
    private final IRemoteService.Stub binder = new IRemoteService.Stub() {

        @Override
        public void onLogin(String authorization) throws RemoteException {
            watchApi.onLogin(authorization);
        }

        @Override
        public void onLoginOut(boolean isLogout) throws RemoteException {
            watchApi.onLoginOut(isLogout);
        }

        @Override
        public void addNetHead(String key, String value) throws RemoteException {
            watchApi.addNetHead(key, value);
        }

        @Override
        public void upDateWearSetting(WearSetting setting) throws RemoteException {
            watchApi.upDateWearSetting(setting);
        }

        @Override
        public WearSetting getWearSetting() throws RemoteException {
            return watchApi.getWearSetting();
        }

        @Override
        public WearDevice getWearDevice() throws RemoteException {
            return watchApi.getWearDevice();
        }

        @Override
        public WearDevice getLastDevice() throws RemoteException {
            return watchApi.getLastDevice();
        }

        @Override
        public boolean isConnected() throws RemoteException {
            return watchApi.isConnected();
        }

        @Override
        public boolean isConnecting() throws RemoteException {
            return watchApi.isConnecting();
        }

        @Override
        public void connect(WearDevice device, boolean autoConnect) throws RemoteException {
            watchApi.connect(device, autoConnect);
        }

        @Override
        public void bindconnect(WearDevice device, boolean autoConnect, boolean bondDevice) throws RemoteException {
            // Same as connect, but it calls the three-argument server overload so the bondDevice
            // flag reaches the server.
            watchApi.connect(device, autoConnect, bondDevice);
        }

        @Override
        public ILCall unBondDevice() throws RemoteException {
            // No callback is taken. The only path shown here for unbind state, progress and
            // results to reach clients is the unBondCalls list filled by setIUnBondCallBack.
            return new ILCallIml(watchApi.unBondDevice());
        }

        @Override
        public void disconnect(boolean keepCmd) throws RemoteException {
            watchApi.disconnect(keepCmd);
        }

        @Override
        public void disconnectAnClose() throws RemoteException {
            watchApi.disconnectAnClose();
        }

        @Override
        public ILCall syncWearSetting(WearSetting setting, IDataRequestCallBack callBack) throws RemoteException {
            return new ILCallIml(null);
        }

        @Override
        public ILCall getAlaramLists(IDataRequestCallBack callBack) throws RemoteException {
            // The client callback is wrapped so server responses, progress and failures reach it.
            // The adapter accepts a null callback, so the request still runs when the client
            // passes none.
            return new ILCallIml(watchApi.getAlarmLists(new IOnSendCallBackIml<>(callBack)));
        }

        @Override
        public ILCall setAlaramLists(String jsonStr, IDataRequestCallBack callBack) throws RemoteException {
            return new ILCallIml(watchApi.setAlarmLists(jsonStr, new IOnSendCallBackIml<>(callBack)));
        }

        @Override
        public ILCall syncUserData(String jsonStr, IDataRequestCallBack callBack) throws RemoteException {
            return new ILCallIml(watchApi.syncUserData(jsonStr, new IOnSendCallBackIml<>(callBack)));
        }

        @Override
        public ILCall syncWeather(String json, IDataRequestCallBack callBack) throws RemoteException {
            return new ILCallIml(watchApi.syncWeather(json, new IOnSendCallBackIml<>(callBack)));
        }

        @Override
        public ILCall switchDial(int watchid, IDataRequestCallBack callBack) throws RemoteException {
            return new ILCallIml(watchApi.switchDial(watchid, new IOnSendCallBackIml<>(callBack)));
        }

        @Override
        public ILCall checkDialInstall(int dialId, IDataRequestCallBack callBack) throws RemoteException {
            return new ILCallIml(watchApi.checkDialInstall(dialId, new IOnSendCallBackIml<>(callBack)));
        }

        @Override
        public ILCall delectDial(int dialId, IDataRequestCallBack callBack) throws RemoteException {
            return new ILCallIml(watchApi.delectDial(dialId, new IOnSendCallBackIml<>(callBack)));
        }

        @Override
        public ILCall getAllDialIDLists(IDataRequestCallBack callBack) throws RemoteException {
            return new ILCallIml(watchApi.getAllDialIDLists(new IOnSendCallBackIml<>(callBack)));
        }

        @Override
        public ILCall installDail(LeResponse dail, IDialCallBack callBack) throws RemoteException {
            // Dial installs use the dial adapter, which also forwards custom-parameter and
            // install-success events that the plain data adapter lacks.
            return new ILCallIml(watchApi.installDail(dail, new OnClientDialCallBackIml(callBack)));
        }

        @Override
        public ILCall installCusDail(String cmd, String url, String path, LeResponse dial, IDialCallBack callBack) throws RemoteException {
            return new ILCallIml(watchApi.installCusDail(cmd, url, path, dial, new OnClientDialCallBackIml(callBack)));
        }

        @Override
        public ILCall sendData(int port, byte[] cmd, byte[] body, IDataRequestCallBack callBack) throws RemoteException {
            // Raw command path: port, command bytes and body go to the server unchanged, and the
            // reply comes back to the caller as an LeResponse through the adapter.
            return new ILCallIml(watchApi.sendDataMessage(port, cmd, body, new IOnSendCallBackIml<>(callBack)));
        }

        @Override
        public ILCall sendFile(int port, byte[] cmd, byte[] body, String path, IDataRequestCallBack callBack) throws RemoteException {
            // Same as sendData, plus a file path that is handed to the server's file-message call.
            return new ILCallIml(watchApi.sendFileMessage(port, cmd, body, path, new IOnSendCallBackIml<>(callBack)));
        }

        @Override
        public ILCall findWatch(boolean find) throws RemoteException {
            // No callback is taken; outcomes shown in this file reach clients only through
            // findWatchCalls.
            return new ILCallIml(watchApi.findWatch(find));
        }

        @Override
        public ILCall getDeviceBatty(IBattyCallBack callBack) throws RemoteException {
            // Adapts the one-off battery reading to the caller's IBattyCallBack. A RemoteException
            // from a dead client is logged here, so it never propagates back into the server.
            return new ILCallIml(watchApi.getDeviceBatty(new OnBattyCallBack() {
                @Override
                public void onBatty(int batty) {
                    try {
                        if (callBack != null) callBack.onBatty(batty);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }));
        }

        @Override
        public ILCall checkNewVersion() throws RemoteException {
            // The OTA steps take no callback. Their events are relayed to updateCalls, and those
            // of the BT variants below to updateBTCalls, by the listeners set in onCreate.
            return new ILCallIml(watchApi.checkNewVersion());
        }

        @Override
        public ILCall downLoadOTA(String path) throws RemoteException {
            return new ILCallIml(watchApi.downLoadOTA(path));
        }

        @Override
        public ILCall upDateOTA() throws RemoteException {
            return new ILCallIml(watchApi.upDateOTA());
        }

        @Override
        public ILCall checkNewBTVersion() throws RemoteException {
            return new ILCallIml(watchApi.checkOTABTVersion());
        }

        @Override
        public ILCall downLoadOTABT(String path) throws RemoteException {
            return new ILCallIml(watchApi.downLoadOTABT(path));
        }

        @Override
        public ILCall upDateOTABT() throws RemoteException {
            return new ILCallIml(watchApi.upDateOTABT());
        }

        @Override
        public ILCall syncHistory(int[] types, int start, int count, ISyncDataCallBack callBack) throws RemoteException {
            // This adapter forwards the four sync events to this caller only, and it does so
            // independently of the sycnDataCalls broadcast. It checks for a null callback on each
            // event and logs any failed remote call.
            return new ILCallIml(watchApi.syncHistory(types, start, count, new OnSyncDataCallBack<HistoryAllData>() {
                @Override
                public void onSyncing(WearDevice device) {
                    try {
                        if (callBack != null) callBack.onSyncing(device);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(long cur, long total, long speed) {
                    try {
                        if (callBack != null) callBack.onProgress(cur, total, speed);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(LeResponse<HistoryAllData> response) {
                    try {
                        if (callBack != null) callBack.onSuccess(response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    try {
                        if (callBack != null) callBack.onFailed(code, msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }));
        }

        @Override
        public void clearLastDevice() throws RemoteException {
            watchApi.clearLastDevice();
        }

        @Override
        public boolean isExecuted(byte[] order) throws RemoteException {
            // Reports whether the command identified by these order bytes is in progress. The tick
            // handler runs the same check with WearCode.DIAL and WearCode.OTA before polling
            // battery.
            return watchApi.isExecuted(order);
        }

        @Override
        public void setSyncDataCallBack(ISyncDataCallBack callback) throws RemoteException {
            // Each call adds a listener. Calling again with a different listener adds a second
            // entry; it does not replace the first.
            sycnDataCalls.register(callback);
        }

        @Override
        public void setIUnBondCallBack(IUnBondCallBack callback) throws RemoteException {
            unBondCalls.register(callback);
        }

        @Override
        public void setIFindWatchListener(IFindWatchListener findWatchListener) throws RemoteException {
            findWatchCalls.register(findWatchListener);
        }

        @Override
        public void setISwitchDialListener(ISwitchDialListener switchDialListener) throws RemoteException {
            switchdialCalls.register(switchDialListener);
        }

        @Override
        public void setIOTAUpdateListener(IOTAUpdateListener updateListener) throws RemoteException {
            updateCalls.register(updateListener);
        }

        @Override
        public void setIOTABTUpdateListener(IOTABTUpdateListener updateListener) throws RemoteException {
            updateBTCalls.register(updateListener);
        }

        @Override
        public void setIWearConnectCallBack(IWearConnectCallBack connectCallBack) throws RemoteException {
            connectCalls.register(connectCallBack);
        }

        @Override
        public void setIBattyCallBack(IBattyCallBack battyCallBack) throws RemoteException {
            battyCalls.register(battyCallBack);
        }


        @Override
        public void setIWatchReceiveCallback(IWatchReceiveCallback callback) throws RemoteException {
            receiverCalls.register(callback);
        }

        @Override
        public void relese() throws RemoteException {
            // Releases the server at a client's request. The service itself keeps running, and
            // onDestroy calls relese again.
            watchApi.relese();
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        // The wake lock and notification are set up first, and the notification is built before
        // any listener that calls showNotification is installed below.
        acquireWakeLock();
        wearNotifaction.build(this);
        // Built before the receiver and the listeners below, which all call into it.
        watchApi = new WearServer(this);
        notifaction = new WaterNotifaction(this);
        // The receiver is created and registered only while the field is null. onDestroy
        // unregisters it and clears the field.
        if (remindbroad == null) {
            remindbroad = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(REMINDER_ACTION)) {
                        // No concrete Parcelable class is assumed. The extra is written to JSON
                        // with Gson and read back as WaterRemind, so fields are matched by name. A
                        // missing extra yields null, which Gson writes as "null" and reads back as
                        // a null WaterRemind.
                        Parcelable remind = intent.getParcelableExtra("remind");
                        String json = new Gson().toJson(remind);
                        WaterRemind waterRemind = new Gson().fromJson(json, WaterRemind.class);
                        // The same model goes to the local notifier and then into the current
                        // watch settings. The settings are read, changed and written back, so
                        // their other fields are sent unchanged.
                        notifaction.setRemindModel(waterRemind);
                        //通知手表更新
                        WearSetting setting = watchApi.getWearSetting();
                        setting.setWaterRemind(waterRemind);
                        watchApi.upDateWearSetting(setting);
                        Log.d("更新提醒: ", "喝水提醒");
                    }
                    // The system sends ACTION_TIME_TICK once a minute and only to receivers
                    // registered at runtime, which is why this receiver is registered in code. The
                    // two action checks are separate ifs, and at most one of them can match.
                    if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                        //分钟改变的广播接收
                        handler.post(()->{
                            // 刷新常驻通知中的连接状态
                            if (wearNotifaction != null) {
                                // Maps server state to the notification code. Connected is checked
                                // first and wins over connecting, and anything else counts as
                                // disconnected (1).
                                int state;
                                if (watchApi.isConnected()) {
                                    state = 2;
                                } else if (watchApi.isConnecting()) {
                                    state = 0;
                                } else {
                                    state = 1;
                                }
                                WearDevice device = watchApi.getWearDevice();
                                // With no current device, the notification shows an empty name.
                                String  name = device != null ? device.getName() : "";
                                wearNotifaction.showNotification(WatchService.this, name, state);
                            }
                            // 喝水的提醒
                            notifaction.noticeWaterRemind(context);

                            // Battery is polled only while connected and while neither a dial nor
                            // an OTA command is in progress.
                            if (watchApi.isConnected()
                                    && !watchApi.isExecuted(WearCode.DIAL)
                                    && !watchApi.isExecuted(WearCode.OTA)
                            ) {
                                // Throttle set at 59 000 ms rather than a full minute, so a tick
                                // arriving just under 60 s after the last poll still qualifies.
                                // Example: with a poll at 0, a tick at 59 500 gives 59 500 ≥ 59
                                // 000, so it polls and stores 59 500. If a connection stamps 30
                                // 000 instead, the tick at 60 000 gives 30 000 and is skipped, and
                                // the tick at 120 000 gives 90 000 and polls.
                                if ((System.currentTimeMillis() - intervalBatty.get()) >= (59 * 1000)) {
                                    intervalBatty.set(System.currentTimeMillis());
                                    // The stamp is stored before the request and no per-call
                                    // callback is passed, so even a poll that fails waits a full
                                    // interval before the next attempt.
                                    watchApi.getDeviceBatty(null);
                                }
                            }
                        });
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(REMINDER_ACTION);
            filter.addAction(Intent.ACTION_TIME_TICK);
            // On API 33 and above the receiver is registered as not exported, so only this app can
            // deliver REMINDER_ACTION, while system broadcasts such as the time tick still arrive.
            // Older versions lack the flag and use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(remindbroad, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(remindbroad, filter);
            }
        }
        watchApi.setOnSwitchDialListener(device -> {
            // beginBroadcast snapshots the current listeners and returns their count; it must
            // always be paired with finishBroadcast on the same list. Each remote call is caught
            // on its own, so one dead client does not stop delivery to the others.
            int B = switchdialCalls.beginBroadcast();
            for (int i = 0; i < B; i++) {
                ISwitchDialListener listener = switchdialCalls.getBroadcastItem(i);
                try {
                    listener.onSwitchDail(device);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            switchdialCalls.finishBroadcast();
        });
        // Forwards unbind state changes, progress, the final result and failures to every client
        // in unBondCalls.
        watchApi.setOnUnBondCallBack(new OnUnBondCallBack() {
            @Override
            public void onUnBondState(int state) {
                int B = unBondCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IUnBondCallBack listener = unBondCalls.getBroadcastItem(i);
                    try {
                        listener.onChangeState(state);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                unBondCalls.finishBroadcast();
            }

            @Override
            public void onUnBonded(LeResponse response) {
                // After a completed unbind, the notification shows the app name with state 1,
                // since no device is left to name.
                wearNotifaction.showNotification(WatchService.this, SystemUtil.getAppName(WatchService.this), 1);
                int B = unBondCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IUnBondCallBack listener = unBondCalls.getBroadcastItem(i);
                    try {
                        listener.onSuccess(response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                unBondCalls.finishBroadcast();
            }

            @Override
            public void onUnBondProgress(long cur, long total, long speed) {
                int B = unBondCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IUnBondCallBack listener = unBondCalls.getBroadcastItem(i);
                    try {
                        listener.onProgress(cur, total, speed);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                unBondCalls.finishBroadcast();
            }

            @Override
            public void onUnBondFailed(int code, String msg) {
                int B = unBondCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IUnBondCallBack listener = unBondCalls.getBroadcastItem(i);
                    try {
                        listener.onFailed(code, msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                unBondCalls.finishBroadcast();
            }
        });


        // Fans out the events of the server's registered sync callback (start, progress, result
        // and failure) to every client in sycnDataCalls.
        watchApi.setSyncDataCallBack(new OnSyncDataCallBack<HistoryAllData>() {
            @Override
            public void onSyncing(WearDevice device) {
                int B = sycnDataCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    ISyncDataCallBack listener = sycnDataCalls.getBroadcastItem(i);
                    try {
                        listener.onSyncing(device);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                sycnDataCalls.finishBroadcast();
            }

            @Override
            public void onProgress(long cur, long total, long speed) {
                int B = sycnDataCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    ISyncDataCallBack listener = sycnDataCalls.getBroadcastItem(i);
                    try {
                        listener.onProgress(cur, total, speed);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                sycnDataCalls.finishBroadcast();
            }

            @Override
            public void onSuccess(LeResponse<HistoryAllData> response) {
                int B = sycnDataCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    ISyncDataCallBack listener = sycnDataCalls.getBroadcastItem(i);
                    try {
                        listener.onSuccess(response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                sycnDataCalls.finishBroadcast();
            }

            @Override
            public void onFailed(int code, String msg) {
                int B = sycnDataCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    ISyncDataCallBack listener = sycnDataCalls.getBroadcastItem(i);
                    try {
                        listener.onFailed(code, msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                sycnDataCalls.finishBroadcast();
            }
        });


        // Relays find-watch status, including the battery level that comes with it, and find
        // failures to every client in findWatchCalls.
        watchApi.setOnFindWatchListener(new OnFindWatchListener() {


            @Override
            public void findWatch(boolean finding, int battery) {
                int B = findWatchCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IFindWatchListener listener = findWatchCalls.getBroadcastItem(i);
                    try {
                        listener.findWatch(finding, battery);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                findWatchCalls.finishBroadcast();
            }

            @Override
            public void onFindFailed(int code, String msg) {
                int B = findWatchCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IFindWatchListener listener = findWatchCalls.getBroadcastItem(i);
                    try {
                        listener.onFindFailed(code, msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                findWatchCalls.finishBroadcast();
            }
        });


        // Firmware OTA events are relayed unchanged to updateCalls: version info with its
        // new-version flag, download progress and completion, update progress and result, and
        // failure.
        watchApi.setOnOTAUpdateListener(new OnOTAUpdateListener() {
            @Override
            public void onOTAInfo(LeResponse<DeviceOTA> response, boolean hasNewVersion) {
                int B = updateCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IOTAUpdateListener listener = updateCalls.getBroadcastItem(i);
                    try {
                        listener.onOTAInfo(response, hasNewVersion);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                updateCalls.finishBroadcast();
            }

            @Override
            public void onOTADownloaded(LeResponse<DownLoadinfo> response) {
                int B = updateCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IOTAUpdateListener listener = updateCalls.getBroadcastItem(i);
                    try {
                        listener.onOTADownloaded(response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                updateCalls.finishBroadcast();
            }

            @Override
            public void onOTAUpDated(LeResponse<Integer> response) {
                int B = updateCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IOTAUpdateListener listener = updateCalls.getBroadcastItem(i);
                    try {
                        listener.onOTAUpDated(response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                updateCalls.finishBroadcast();
            }

            @Override
            public void onOTADownLoading(long cur, long total, long speed) {
                int B = updateCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IOTAUpdateListener listener = updateCalls.getBroadcastItem(i);
                    try {
                        listener.onOTADownLoading(cur, total, speed);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                updateCalls.finishBroadcast();
            }

            @Override
            public void onOTAUpdateing(long cur, long total, long speed) {
                int B = updateCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IOTAUpdateListener listener = updateCalls.getBroadcastItem(i);
                    try {
                        listener.onOTAUpdateing(cur, total, speed);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                updateCalls.finishBroadcast();
            }

            @Override
            public void onLeFailure(int code, String msg) {
                int B = updateCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IOTAUpdateListener listener = updateCalls.getBroadcastItem(i);
                    try {
                        listener.onLeFailure(code, msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                updateCalls.finishBroadcast();
            }
        });


        // BT OTA events go to updateBTCalls instead: version check, download progress and
        // completion, send progress and completion, and failure.
        watchApi.setOnOTABTUpdateListener(new OnOTABTUpdateCallBack() {
            @Override
            public void onVersion(LeResponse<OTAVersion> response, boolean hasNewVersion) {
                int B = updateBTCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IOTABTUpdateListener listener = updateBTCalls.getBroadcastItem(i);
                    try {
                        listener.onVersion(response, hasNewVersion);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                updateBTCalls.finishBroadcast();
            }

            @Override
            public void onDownCompleted(LeResponse<OTAVersion> response) {
                int B = updateBTCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IOTABTUpdateListener listener = updateBTCalls.getBroadcastItem(i);
                    try {
                        listener.onDownCompleted(response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                updateBTCalls.finishBroadcast();
            }

            @Override
            public void onSendCompleted(LeResponse<OTAVersion> response) {
                int B = updateBTCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IOTABTUpdateListener listener = updateBTCalls.getBroadcastItem(i);
                    try {
                        listener.onSendCompleted(response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                updateBTCalls.finishBroadcast();
            }

            @Override
            public void onDownLoading(int currentVersion, int lastVersion, long cur, long total, long diffTotal) {
                int B = updateBTCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IOTABTUpdateListener listener = updateBTCalls.getBroadcastItem(i);
                    try {
                        listener.onDownLoading(currentVersion, lastVersion, cur, total, diffTotal);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                updateBTCalls.finishBroadcast();
            }

            @Override
            public void onOTASending(long cur, long total, long speed) {
                int B = updateBTCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IOTABTUpdateListener listener = updateBTCalls.getBroadcastItem(i);
                    try {
                        listener.onOTASending(cur, total, speed);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                updateBTCalls.finishBroadcast();
            }

            @Override
            public void onLeFailure(int code, String msg) {
                int B = updateBTCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IOTABTUpdateListener listener = updateBTCalls.getBroadcastItem(i);
                    try {
                        listener.onLeFailure(code, msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                updateBTCalls.finishBroadcast();
            }
        });

        // Each connection event except onConnectState updates the ongoing notification before
        // clients are told; onConnectState only relays.
        watchApi.setOnWearConnectCallBack(new OnWearConnectCallBack() {
            @Override
            public void onConnecting(WearDevice device) {
                Log.d("onConnecting: ", "正在连接中...");
                // A null device shows an empty name, and the notification switches to the
                // connecting state (0).
                String name = device != null ? device.getName() : "";
                wearNotifaction.showNotification(WatchService.this, name, 0);
                int B = connectCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IWearConnectCallBack listener = connectCalls.getBroadcastItem(i);
                    try {
                        listener.onConnecting(device);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                connectCalls.finishBroadcast();
            }

            @Override
            public void onConnectState(WearDevice device, int state) {
                int B = connectCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IWearConnectCallBack listener = connectCalls.getBroadcastItem(i);
                    try {
                        listener.onConnectState(device, state);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                connectCalls.finishBroadcast();
            }

            @Override
            public void onConnected(WearDevice device) {
                // Counts the connection as a battery poll, so the tick handler waits at least 59 s
                // after connecting before it polls.
                intervalBatty.set(System.currentTimeMillis());
                wearNotifaction.showNotification(WatchService.this, device.getName(), 2);
                int B = connectCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IWearConnectCallBack listener = connectCalls.getBroadcastItem(i);
                    try {
                        listener.onConnected(device);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                connectCalls.finishBroadcast();
            }

            @Override
            public void onConnectFailed(WearDevice device, int code, String msg) {
                // The notification is named after the last known device, not the device passed in,
                // and the name is empty when there is none.
                WearDevice last = watchApi.getLastDevice();
                String name = last != null ? last.getName() : "";
                wearNotifaction.showNotification(WatchService.this, name, 1);
                int B = connectCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IWearConnectCallBack listener = connectCalls.getBroadcastItem(i);
                    try {
                        listener.onConnectFailed(device, code, msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                connectCalls.finishBroadcast();
            }
        });


        // Relays every battery level the server reports through this callback to all clients in
        // battyCalls.
        watchApi.setOnBattyCallBack(new OnBattyCallBack() {
            @Override
            public void onBatty(int batty) {
                int B = battyCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IBattyCallBack listener = battyCalls.getBroadcastItem(i);
                    try {
                        listener.onBatty(batty);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                battyCalls.finishBroadcast();
            }
        });


        watchApi.setReceiveDataCallback(new OnReceiveDataCallback<WearPacket>() {
            @Override
            public void onReceiveData(WearPacket packet) {
                int B = receiverCalls.beginBroadcast();
                for (int i = 0; i < B; i++) {
                    IWatchReceiveCallback listener = receiverCalls.getBroadcastItem(i);
                    try {
                        // A new LeResponse is built for each listener, with the raw packet as its
                        // body.
                        LeResponse response = new LeResponse();
                        response.setBody(packet);
                        listener.onReceive(response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                receiverCalls.finishBroadcast();
            }
        });
    }


    /**
     * Creates and acquires the lock only when none is held, so repeat calls do nothing.
     * PARTIAL_WAKE_LOCK keeps the CPU running while letting the screen turn off, and acquire has
     * no timeout, so the lock lasts until onDestroy.
     */
    private void acquireWakeLock() {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getSimpleName());
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * Set only in onCreate and cleared in onDestroy right after unregistering, so
     * unregisterReceiver runs at most once per registration.
     */
    private BroadcastReceiver remindbroad;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification that was shown with the foreground state.
        stopForeground(true);
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        // Teardown order: the server is released first. Then each list is killed, which
        // unregisters every listener and makes later register calls add nothing. Finally the
        // receiver is removed.
        watchApi.relese();
        switchdialCalls.kill();
        updateCalls.kill();
        updateBTCalls.kill();
        connectCalls.kill();
        battyCalls.kill();
        findWatchCalls.kill();
        unBondCalls.kill();
        sycnDataCalls.kill();
        receiverCalls.kill();
        if (remindbroad != null) {
            unregisterReceiver(remindbroad);
            remindbroad = null;
        }
        Log.e("onDestroy: ", "服务销毁");
    }

    /**
     * Adapter from the server's dial callback to one client's IDialCallBack. A null client
     * callback turns every event into a no-op, and a RemoteException from a dead client is only
     * logged.
     */
    private class OnClientDialCallBackIml implements OnClientDialCallBack {

        private IDialCallBack callBack;

        public OnClientDialCallBackIml(IDialCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onChanged(int state) {
            try {
                if (callBack != null) {
                    callBack.onChanged(state);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpCusParams(LeResponse response) {
            try {
                if (callBack != null) {
                    callBack.onUpCusParams(response);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onInstallSuccess(LeResponse response) {
            try {
                if (callBack != null) {
                    callBack.onInstallSuccess(response);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLeProgress(long cur, long total, long speed) {
            try {
                if (callBack != null) {
                    callBack.onLeProgress(cur, total, speed);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLeFailure(int code, String msg) {
            try {
                if (callBack != null) {
                    callBack.onLeFailure(code, msg);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Generic adapter from OnLeSendCallBack<T> to the untyped IDataRequestCallBack. T only fixes
     * the response type the server sees, and each LeResponse is passed on as it arrives. A null
     * callback or a dead client is handled the same way as in the dial adapter.
     */
    private class IOnSendCallBackIml<T> implements OnLeSendCallBack<T> {
        private IDataRequestCallBack callBack;

        public IOnSendCallBackIml(IDataRequestCallBack callBack) {
            this.callBack = callBack;
        }


        @Override
        public void onChanged(int state) {
            try {
                if (callBack != null) {
                    callBack.onChanged(state);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLeResponse(LeResponse<T> response) {
            try {
                if (callBack != null) {
                    callBack.onLeResponse(response);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLeProgress(long cur, long total, long speed) {
            try {
                if (callBack != null) {
                    callBack.onLeProgress(cur, total, speed);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLeFailure(int code, String msg) {
            try {
                if (callBack != null) {
                    callBack.onLeFailure(code, msg);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handle returned to the client for one request. A null ICall, as in syncWearSetting, reads as
     * having no order and not executing, and cancel on it does nothing.
     */
    private class ILCallIml extends ILCall.Stub {

        private ICall iCall;

        public ILCallIml(ICall iCall) {
            this.iCall = iCall;
        }

        @Override
        public byte[] getOrder() throws RemoteException {
            return iCall == null ? null : iCall.getOrder();
        }

        @Override
        public boolean isExecute() throws RemoteException {
            // Returns false both when no call was given and after cancel has cleared it.
            return iCall != null && iCall.isExecuted();
        }

        @Override
        public void cancel() throws RemoteException {
            // Cancels at most once. The reference is dropped after the first cancel, so later
            // cancels do nothing, getOrder returns null and isExecute returns false.
            if (iCall != null) {
                iCall.cancel();
                iCall = null;
            }
        }
    }

}
