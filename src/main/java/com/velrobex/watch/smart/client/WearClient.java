/*
 * Binds to WatchService and wraps the resulting IRemoteService proxy behind the IWearClient
 * methods, turning service events into calls on app listeners on the main thread. init stores the
 * context and requests a bind. Until onServiceConnected stores the proxy, each method that goes
 * through checkRemoteService re-requests the bind and returns a fallback (false, null, a default
 * WearSetting or a handle wrapping null) without reaching the service. Once connected, setEvents
 * registers one stub per event family, and each stub posts a Dispatch to the main-looper handler,
 * which walks the matching listener list. Per-request callbacks are wrapped in stubs that post to
 * the same handler, and release tears the link down again.
 */
package com.velrobex.watch.smart.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.smart.callback.OnBattyCallBack;
import com.velrobex.watch.smart.callback.OnFindWatchListener;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.callback.OnOTAUpdateListener;
import com.velrobex.watch.smart.callback.OnSwitchDialListener;
import com.velrobex.watch.smart.callback.OnSyncDataCallBack;
import com.velrobex.watch.smart.callback.OnUnBondCallBack;
import com.velrobex.watch.smart.client.iml.ICallIml;
import com.velrobex.watch.smart.client.iml.ISyncDataCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.WearSetting;
import com.velrobex.watch.smart.model.alarm.AlarmBody;
import com.android.mt.watch.model.AlarmItem;
import com.velrobex.watch.smart.model.data.HistoryAllData;
import com.velrobex.watch.smart.server.dial.OnClientDialCallBack;
import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBack;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.smart.service.IBattyCallBack;
import com.velrobex.watch.smart.service.IDataRequestCallBack;
import com.velrobex.watch.smart.service.IDialCallBack;
import com.velrobex.watch.smart.service.IFindWatchListener;
import com.velrobex.watch.smart.service.IOTABTUpdateListener;
import com.velrobex.watch.smart.service.IOTAUpdateListener;
import com.velrobex.watch.smart.service.IRemoteService;
import com.velrobex.watch.smart.service.ISwitchDialListener;
import com.velrobex.watch.smart.service.ISyncDataCallBack;
import com.velrobex.watch.smart.service.IUnBondCallBack;
import com.velrobex.watch.smart.service.IWatchReceiveCallback;
import com.velrobex.watch.smart.service.IWearConnectCallBack;
import com.velrobex.watch.smart.service.WatchService;
import com.bralelio.net.NineSDK;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WearClient implements IWearClient {
    public static final String ACTION_WEAR = "com.bralelio.wear.ACTION";
    private static final String TAG = "WearClient: ";
    /**
     * Set only by init. While it is null, checkRemoteService reports not ready without trying to
     * bind. release calls unbindService on it, so init must have run before release.
     */
    private Context context;
    /**
     * Proxy to the bound service, and the only readiness flag checkRemoteService looks at. It is
     * null before the first onServiceConnected, after onServiceDisconnected and after release.
     */
    private IRemoteService mClient;
    /**
     * Shared by every stub in this class. Stub methods invoked across processes run on binder
     * threads, so posting here moves all listener and per-request callbacks onto the main thread,
     * in the order the events were posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by the find-watch stub on the binder thread and read by isFindWatching on any
     * thread. Because it is atomic, a reader sees the latest value without extra locking.
     */
    private AtomicBoolean isFindWatching = new AtomicBoolean();
    /**
     * Each listener list below also serves as the lock object for its own remove method and its
     * post method.
     */
    private List<OnWearConnectCallBack> connectCallBacks = new ArrayList<>();
    private List<OnSyncDataCallBack> syncDataCallBacks = new ArrayList<>();
    private List<OnOTAUpdateListener> updateListeners = new ArrayList<>();
    private List<OnOTABTUpdateCallBack> updateBTListeners = new ArrayList<>();
    private List<OnFindWatchListener> findWatchListeners = new ArrayList<>();
    private List<OnUnBondCallBack> unBondCallBacks = new ArrayList<>();
    private List<OnSwitchDialListener> switchDialListeners = new ArrayList<>();
    private List<OnReceiveDataCallback> receiveCallbacks = new ArrayList<>();
    private List<OnBattyCallBack> battyCallBacks = new ArrayList<>();
    /**
     * Bound with BIND_AUTO_CREATE by checkRemoteService. A later reconnect goes through
     * onServiceConnected again, which registers a fresh set of event stubs.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns the service object itself when it lives in this process, and a
            // proxy otherwise.
            mClient = IRemoteService.Stub.asInterface(service);
            // mClient is already set at this point, so getLastDevice passes checkRemoteService and
            // asks the service for the remembered device, or returns null if there is none.
            WearDevice device = getLastDevice();
            if (device != null) {
                // Adds the device address and product id as request headers on NineSDK's api, so
                // later network calls made through it carry them. A pid of 7, for example, becomes
                // the string "7" through the concatenation.
                NineSDK.api().addHeader("BlueAddr", device.getAddress());
                NineSDK.api().addHeader("DeviceType", device.getDevPid() + "");
            }
            // Events are registered only while the binder is alive. If the service died between
            // binding and this point, no stubs are installed until the next onServiceConnected.
            if (mClient != null && mClient.asBinder().isBinderAlive()) {
                setEvents();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the proxy makes the next checkRemoteService call request a new bind. The
            // registered listener lists are kept, so they receive events again once setEvents runs
            // after the reconnect.
            mClient = null;
            Log.e(TAG, "解除服务: ");
        }
    };

    @Override
    public void init(Context context) {
        this.context = context;
        checkRemoteService();
    }

    /**
     * Returns true only when a proxy is already held. Otherwise, given a context, it calls
     * bindService and returns false, so the calling method exits with its fallback and the caller
     * has to try again after the connection arrives. Nothing is queued for replay.
     */
    private boolean checkRemoteService() {
        if (context == null) {
            return false;
        }
        if (mClient != null) {
            return true;
        }
        Intent intent = new Intent(context, WatchService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        return false;
    }

    /**
     * Installs one stub per event family on the service. Each stub copies its arguments into final
     * locals, wraps the listener call in a Dispatch and hands it to the matching post method,
     * which runs it for every registered listener on the main thread.
     */
    private void setEvents() {
        if (mClient == null) {
            return;
        }
        try {
            // Connection lifecycle events (connecting, state change, connected, failed) fan out to
            // connectCallBacks.
            mClient.setIWearConnectCallBack(new IWearConnectCallBack.Stub() {
                @Override
                public void onConnecting(final WearDevice device) throws RemoteException {
                    postConnect(new Dispatch<OnWearConnectCallBack>() {
                        @Override
                        public void run(OnWearConnectCallBack back) {
                            back.onConnecting(device);
                        }
                    });
                }

                @Override
                public void onConnectState(final WearDevice device, final int state) throws RemoteException {
                    postConnect(new Dispatch<OnWearConnectCallBack>() {
                        @Override
                        public void run(OnWearConnectCallBack back) {
                            back.onConnectState(device, state);
                        }
                    });
                }

                @Override
                public void onConnected(final WearDevice device) throws RemoteException {
                    postConnect(new Dispatch<OnWearConnectCallBack>() {
                        @Override
                        public void run(OnWearConnectCallBack back) {
                            back.onConnected(device);
                        }
                    });
                }

                @Override
                public void onConnectFailed(final WearDevice device, final int code, final String message) throws RemoteException {
                    postConnect(new Dispatch<OnWearConnectCallBack>() {
                        @Override
                        public void run(OnWearConnectCallBack back) {
                            back.onConnectFailed(device, code, message);
                        }
                    });
                }
            });

            // Service-wide sync events go to syncDataCallBacks. These are separate from the
            // per-request ISyncDataCallBackIml that syncHistory passes for one history request.
            mClient.setSyncDataCallBack(new ISyncDataCallBack.Stub() {
                @Override
                public void onSyncing(final WearDevice device) throws RemoteException {
                    postSyncDataCall(new Dispatch<OnSyncDataCallBack>() {
                        @Override
                        public void run(OnSyncDataCallBack back) {
                            back.onSyncing(device);
                        }
                    });
                }

                @Override
                public void onProgress(final long pro, final long len, final long timeOut) throws RemoteException {
                    postSyncDataCall(new Dispatch<OnSyncDataCallBack>() {
                        @Override
                        public void run(OnSyncDataCallBack back) {
                            back.onProgress(pro, len, timeOut);
                        }
                    });
                }

                @Override
                public void onSuccess(final LeResponse response) throws RemoteException {
                    postSyncDataCall(new Dispatch<OnSyncDataCallBack>() {
                        @Override
                        public void run(OnSyncDataCallBack back) {
                            back.onSuccess(response);
                        }
                    });
                }

                @Override
                public void onFailed(final int code, final String message) throws RemoteException {
                    postSyncDataCall(new Dispatch<OnSyncDataCallBack>() {
                        @Override
                        public void run(OnSyncDataCallBack back) {
                            back.onFailed(code, message);
                        }
                    });
                }
            });
            // Firmware OTA events go to updateListeners. This is the only route in this class by
            // which OTA info, download and update progress reach app code.
            mClient.setIOTAUpdateListener(new IOTAUpdateListener.Stub() {
                @Override
                public void onOTAInfo(final LeResponse response, final boolean canUpgrade) throws RemoteException {
                    postUpDateOtaCall(new Dispatch<OnOTAUpdateListener>() {
                        @Override
                        public void run(OnOTAUpdateListener updateListener) {
                            updateListener.onOTAInfo(response, canUpgrade);
                        }
                    });
                }

                @Override
                public void onOTADownloaded(final LeResponse response) throws RemoteException {
                    postUpDateOtaCall(new Dispatch<OnOTAUpdateListener>() {
                        @Override
                        public void run(OnOTAUpdateListener updateListener) {
                            updateListener.onOTADownloaded(response);
                        }
                    });
                }

                @Override
                public void onOTAUpDated(final LeResponse response) throws RemoteException {
                    postUpDateOtaCall(new Dispatch<OnOTAUpdateListener>() {
                        @Override
                        public void run(OnOTAUpdateListener updateListener) {
                            updateListener.onOTAUpDated(response);
                        }
                    });

                }

                @Override
                public void onOTADownLoading(final long pro, final long len, final long timeOut) throws RemoteException {
                    postUpDateOtaCall(new Dispatch<OnOTAUpdateListener>() {
                        @Override
                        public void run(OnOTAUpdateListener updateListener) {
                            updateListener.onOTADownLoading(pro, len, timeOut);
                        }
                    });
                }

                @Override
                public void onOTAUpdateing(final long pro, final long len, final long timeOut) throws RemoteException {
                    postUpDateOtaCall(new Dispatch<OnOTAUpdateListener>() {
                        @Override
                        public void run(OnOTAUpdateListener updateListener) {
                            updateListener.onOTAUpdateing(pro, len, timeOut);
                        }
                    });
                }

                @Override
                public void onLeFailure(final int code, final String message) throws RemoteException {
                    postUpDateOtaCall(new Dispatch<OnOTAUpdateListener>() {
                        @Override
                        public void run(OnOTAUpdateListener updateListener) {
                            updateListener.onLeFailure(code, message);
                        }
                    });
                }
            });
            // Events from the second OTA channel go to updateBTListeners. They are kept apart from
            // the firmware OTA listeners above, so each listener type receives only its own
            // channel.
            mClient.setIOTABTUpdateListener(new IOTABTUpdateListener.Stub() {
                @Override
                public void onVersion(final LeResponse response, final boolean canUpgrade) throws RemoteException {
                    Log.e("ota版本信息3: ","============");
                    postUpDateOtaBTCall(new Dispatch<OnOTABTUpdateCallBack>() {
                        @Override
                        public void run(OnOTABTUpdateCallBack back) {
                            back.onVersion(response, canUpgrade);
                        }
                    });
                }

                @Override
                public void onDownCompleted(final LeResponse response) throws RemoteException {
                    postUpDateOtaBTCall(new Dispatch<OnOTABTUpdateCallBack>() {
                        @Override
                        public void run(OnOTABTUpdateCallBack back) {
                            back.onDownCompleted(response);
                        }
                    });
                }

                @Override
                public void onSendCompleted(final LeResponse response) throws RemoteException {
                    postUpDateOtaBTCall(new Dispatch<OnOTABTUpdateCallBack>() {
                        @Override
                        public void run(OnOTABTUpdateCallBack back) {
                            back.onSendCompleted(response);
                        }
                    });

                }

                @Override
                public void onDownLoading(final int step, final int version, final long pro, final long len, final long timeOut) throws RemoteException {
                    postUpDateOtaBTCall(new Dispatch<OnOTABTUpdateCallBack>() {
                        @Override
                        public void run(OnOTABTUpdateCallBack back) {
                            back.onDownLoading(step, version, pro, len, timeOut);
                        }
                    });
                }

                @Override
                public void onOTASending(final long pro, final long len, final long timeOut) throws RemoteException {
                    postUpDateOtaBTCall(new Dispatch<OnOTABTUpdateCallBack>() {
                        @Override
                        public void run(OnOTABTUpdateCallBack back) {
                            back.onOTASending(pro, len, timeOut);
                        }
                    });
                }

                @Override
                public void onLeFailure(final int code, final String message) throws RemoteException {
                    postUpDateOtaBTCall(new Dispatch<OnOTABTUpdateCallBack>() {
                        @Override
                        public void run(OnOTABTUpdateCallBack back) {
                            back.onLeFailure(code, message);
                        }
                    });
                }
            });
            mClient.setIFindWatchListener(new IFindWatchListener.Stub() {

                // The flag is set on the binder thread before the post. isFindWatching therefore
                // reports the new state even before any listener has run.
                @Override
                public void findWatch(final boolean isStart, final int listenMode) throws RemoteException {
                    isFindWatching.set(isStart);
                    postFindWatchCall(new Dispatch<OnFindWatchListener>() {
                        @Override
                        public void run(OnFindWatchListener listener) {
                            listener.findWatch(isStart,listenMode);
                        }
                    });
                }

                @Override
                public void onFindFailed(final int code, final String message) throws RemoteException {
                    postFindWatchCall(new Dispatch<OnFindWatchListener>() {
                        @Override
                        public void run(OnFindWatchListener listener) {
                            listener.onFindFailed(code, message);
                        }
                    });
                }
            });
            // The service-side method names are mapped onto differently named listener methods:
            // onChangeState goes to onUnBondState, onSuccess to onUnBonded, onProgress to
            // onUnBondProgress and onFailed to onUnBondFailed.
            mClient.setIUnBondCallBack(new IUnBondCallBack.Stub() {

                @Override
                public void onChangeState(final int ste) throws RemoteException {
                    postUnBondCall(new Dispatch<OnUnBondCallBack>() {
                        @Override
                        public void run(OnUnBondCallBack back) {
                            back.onUnBondState(ste);
                        }
                    });
                }

                @Override
                public void onSuccess(final LeResponse response) throws RemoteException {
                    postUnBondCall(new Dispatch<OnUnBondCallBack>() {
                        @Override
                        public void run(OnUnBondCallBack back) {
                            back.onUnBonded(response);
                        }
                    });
                }

                @Override
                public void onProgress(final long pro, final long len, final long timeOut) throws RemoteException {
                    postUnBondCall(new Dispatch<OnUnBondCallBack>() {
                        @Override
                        public void run(OnUnBondCallBack back) {
                            back.onUnBondProgress(pro, len, timeOut);
                        }
                    });
                }

                @Override
                public void onFailed(final int code, final String message) throws RemoteException {
                    postUnBondCall(new Dispatch<OnUnBondCallBack>() {
                        @Override
                        public void run(OnUnBondCallBack back) {
                            back.onUnBondFailed(code, message);
                        }
                    });
                }
            });
            mClient.setISwitchDialListener(new ISwitchDialListener.Stub() {

                @Override
                public void onSwitchDail(final WearDevice device) throws RemoteException {
                    postSwitchDailCall(new Dispatch<OnSwitchDialListener>() {
                        @Override
                        public void run(OnSwitchDialListener listener) {
                            listener.onSwitchDail(device);
                        }
                    });
                }
            });
            // The level reported by onBatty is passed to battyCallBacks unchanged.
            mClient.setIBattyCallBack(new IBattyCallBack.Stub() {
                @Override
                public void onBatty(final int batty) throws RemoteException {
                    postBattyCall(new Dispatch<OnBattyCallBack>() {
                        @Override
                        public void run(OnBattyCallBack back) {
                            back.onBatty(batty);
                        }
                    });
                }
            });
            // Raw packets pushed by the watch are delivered to receiveCallbacks.
            mClient.setIWatchReceiveCallback(new IWatchReceiveCallback.Stub() {
                @Override
                public void onReceive(LeResponse response) throws RemoteException {
                    // The cast runs on the binder thread before anything is posted. A body that is
                    // not a WearPacket throws here and no listener is called; a null body is cast
                    // to null and passed on as such.
                    final WearPacket packet = (WearPacket) response.getBody();
                    postReceivCall(new Dispatch<OnReceiveDataCallback>() {
                        @Override
                        public void run(OnReceiveDataCallback callback) {
                            callback.onReceiveData(packet);
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            // A RemoteException means the service went away during registration. Stubs after the
            // failing call stay unregistered, and the failure is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onLogin(String userName) {
        if (!checkRemoteService()) {
            return;
        }
        try {
            mClient.onLogin(userName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginOut(boolean reLogin) {
        if (!checkRemoteService()) {
            return;
        }
        try {
            mClient.onLoginOut(reLogin);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addNetHead(String key, String value) {
        if (!checkRemoteService()) {
            return;
        }
        try {
            mClient.addNetHead(key, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void upDateWearSetting(WearSetting setting) {
        if (!checkRemoteService()) {
            return;
        }
        try {
            mClient.upDateWearSetting(setting);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public WearSetting getWearSetting() {
        if (!checkRemoteService()) {
            return new WearSetting();
        }
        try {
            return mClient.getWearSetting();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new WearSetting();
    }

    @Override
    public ICall syncWearSetting(WearSetting setting, OnLeSendCallBack callBack) {
        if (!checkRemoteService()) {
            if (callBack != null) {
                callBack.onLeFailure(0, "server null");
            }
            return new ICallIml(null);
        }
        try {
            // The callback is wrapped so the service's replies reach it on the main thread. The
            // handle the service returns is wrapped in ICallIml for the caller.
            return new ICallIml(mClient.syncWearSetting(setting, new IDataRequestCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public boolean isFindWatching() {
        if (!checkRemoteService()) {
            return false;
        }
        return isFindWatching.get();
    }
    @Override
    public ICall findWatch(boolean start) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.findWatch(start));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall getAlarmLists(OnLeSendCallBack<AlarmBody> callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.getAlaramLists(new IDataRequestCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall setAlarmLists(List<AlarmItem> alarms, OnLeSendCallBack<byte[]> callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            // The alarms are wrapped in an AlarmBody and serialized to JSON with Gson, so only a
            // String crosses the binder. With Gson's defaults, a null list is left out of the
            // JSON.
            AlarmBody body = new AlarmBody();
            body.setAlarms(alarms);
            String s = new Gson().toJson(body);
            return new ICallIml(mClient.setAlaramLists(s, new IDataRequestCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall syncHistory(int[] dataTypes, int startTime, int endTime, OnSyncDataCallBack<HistoryAllData> callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.syncHistory(dataTypes, startTime, endTime, new ISyncDataCallBackIml(handler, callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ICall syncUserData(String json, OnLeSendCallBack<byte[]> callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.syncUserData(json, new IDataRequestCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall syncWeather(String json, OnLeSendCallBack<byte[]> callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.syncWeather(json, new IDataRequestCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall switchDial(int dailID, OnLeSendCallBack<byte[]> callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.switchDial(dailID, new IDataRequestCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall checkDialInstall(int dailID, OnLeSendCallBack<byte[]> callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.checkDialInstall(dailID, new IDataRequestCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall delectDial(int dailID, OnLeSendCallBack<byte[]> callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.delectDial(dailID, new IDataRequestCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall getAllDialIDLists(OnLeSendCallBack<byte[]> callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.getAllDialIDLists(new IDataRequestCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall installCusDail(String zip, String dialJson, String bg, LeResponse extenal, OnClientDialCallBack callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.installCusDail(zip, dialJson, bg, extenal, new IDailCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall installDail(LeResponse extenal, OnClientDialCallBack callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.installDail(extenal, new IDailCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall sendData(DataParams params, OnLeSendCallBack callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {

            return new ICallIml(mClient.sendData(params.getChannel(), params.getCmd(), params.getData(), new IDataRequestCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall sendData(CMD cmd, byte[] params, OnLeSendCallBack callBack) {
        return sendData(DataParams.build2AE3(cmd, params), callBack);
    }


    @Override
    public ICall sendFile(byte[] dev, byte[] bytes, String id, OnLeSendCallBack callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            // transfer type 1: BLE file transfer
            return new ICallIml(mClient.sendFile(1, dev, bytes, id, new IDataRequestCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall sendSppFile(byte[] dev, byte[] bytes, String id, OnLeSendCallBack callBack) {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            // transfer type 2: SPP file transfer
            return new ICallIml(mClient.sendFile(2, dev, bytes, id, new IDataRequestCallBackIml(callBack)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall chenkNewVersion() {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.checkNewVersion());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ICall downLoadOTA() {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.downLoadOTA(null));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall upDateVersion() {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.upDateOTA());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public ICall checkNewBtVersion() {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.checkNewBTVersion());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ICall downLoadOTABT() {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.downLoadOTABT(null));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ICall upDateBTVersion() {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.upDateOTABT());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public WearDevice getWearDevice() {
        if (!checkRemoteService()) {
            return null;
        }
        try {
            return mClient.getWearDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public WearDevice getLastDevice() {
        if (!checkRemoteService()) {
            return null;
        }
        try {
            return mClient.getLastDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isExecute(byte[] it) {
        if (!checkRemoteService()) {
            return false;
        }
        try {
            return mClient.isExecuted(it);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isConnecting() {
        if (!checkRemoteService()) {
            return false;
        }
        try {
            return mClient.isConnecting();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isConnected() {
        if (!checkRemoteService()) {
            return false;
        }
        try {
            return mClient.isConnected();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void connect(WearDevice device, boolean clearBuffer) {
        if (!checkRemoteService()) {
            return;
        }
        try {
            mClient.connect(device, clearBuffer);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connect(WearDevice device, boolean clearBuffer, boolean isNineSnece) {
        if (!checkRemoteService()) {
            return;
        }
        try {
            mClient.bindconnect(device, clearBuffer, isNineSnece);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ICall unBondDevice() {
        if (!checkRemoteService()) {
            return new ICallIml(null);
        }
        try {
            return new ICallIml(mClient.unBondDevice());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new ICallIml(null);
    }

    @Override
    public void disconnect(boolean close) {
        if (!checkRemoteService()) {
            return;
        }
        try {
            mClient.disconnect(close);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void disconnectAnClose() {
        if (!checkRemoteService()) {
            return;
        }
        try {
            mClient.disconnectAnClose();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addWearConnectCallBack(OnWearConnectCallBack connectCallBack) {
        if (!this.connectCallBacks.contains(connectCallBack)) {
            this.connectCallBacks.add(connectCallBack);
        }
    }

    @Override
    public void removeWearConnectCallBack(OnWearConnectCallBack connectCallBack) {
        synchronized (connectCallBacks) {
            this.connectCallBacks.remove(connectCallBack);
        }
    }

    @Override
    public void addOnSyncDataCallBack(OnSyncDataCallBack callBack) {
        if (!this.syncDataCallBacks.contains(callBack)) {
            this.syncDataCallBacks.add(callBack);
        }
    }

    @Override
    public void removeOnSyncDataCallBack(OnSyncDataCallBack callBack) {
        synchronized (syncDataCallBacks) {
            this.syncDataCallBacks.remove(callBack);
        }
    }

    @Override
    public void addOnBattyCallBack(OnBattyCallBack callBack) {
        if (!this.battyCallBacks.contains(callBack)) {
            this.battyCallBacks.add(callBack);
        }
    }

    @Override
    public void removeOnBattyCallBack(OnBattyCallBack callBack) {
        synchronized (battyCallBacks) {
            this.battyCallBacks.remove(callBack);
        }
    }

    @Override
    public void addOnFindWatchListener(OnFindWatchListener callBack) {
        if (!this.findWatchListeners.contains(callBack)) {
            this.findWatchListeners.add(callBack);
        }
    }

    @Override
    public void removeOnFindWatchListener(OnFindWatchListener callBack) {
        synchronized (findWatchListeners) {
            this.findWatchListeners.remove(callBack);
        }
    }

    @Override
    public void addOnSwitchDialListener(OnSwitchDialListener callBack) {
        if (!this.switchDialListeners.contains(callBack)) {
            this.switchDialListeners.add(callBack);
        }
    }

    @Override
    public void removeOnSwitchDialListener(OnSwitchDialListener callBack) {
        synchronized (switchDialListeners) {
            this.switchDialListeners.remove(callBack);
        }
    }

    @Override
    public void addOnOTAUpdateListener(OnOTAUpdateListener callBack) {
        if (!this.updateListeners.contains(callBack)) {
            this.updateListeners.add(callBack);
        }
    }

    @Override
    public void removeOnOTAUpdateListener(OnOTAUpdateListener callBack) {
        synchronized (updateListeners) {
            this.updateListeners.remove(callBack);
        }
    }

    @Override
    public void addOnOTABTUpdateCallBack(OnOTABTUpdateCallBack callBack) {
        if (!this.updateBTListeners.contains(callBack)) {
            this.updateBTListeners.add(callBack);
        }
    }

    @Override
    public void removeOnOTABTUpdateCallBack(OnOTABTUpdateCallBack callBack) {
        synchronized (updateBTListeners) {
            this.updateBTListeners.remove(callBack);
        }
    }

    @Override
    public void addOnUnBondCallBack(OnUnBondCallBack callBack) {
        if (!this.unBondCallBacks.contains(callBack)) {
            this.unBondCallBacks.add(callBack);
        }
    }

    @Override
    public void removeOnUnBondCallBack(OnUnBondCallBack callBack) {
        synchronized (unBondCallBacks) {
            this.unBondCallBacks.remove(callBack);
        }
    }

    @Override
    public void addOnReceiveCallback(OnReceiveDataCallback callback) {
        if (!this.receiveCallbacks.contains(callback)) {
            this.receiveCallbacks.add(callback);
        }
    }

    @Override
    public void removeOnReceiveCallback(OnReceiveDataCallback callback) {
        synchronized (unBondCallBacks) {
            this.receiveCallbacks.remove(callback);
        }
    }

    @Override
    public void clearLastDevice() {
        if (!checkRemoteService()) {
            return;
        }
        try {
            mClient.clearLastDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (mClient != null) {
            try {
                mClient.relese();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (handler != null) {
            // A null token removes every callback and message on this handler, including
            // per-request callbacks still waiting to run.
            handler.removeCallbacksAndMessages(null);
        }
        mClient = null;
        context.unbindService(connection);
    }

    /**
     * Posts one Runnable per event. The list is read when that Runnable runs on the main thread,
     * not when it is posted, and the lock covers only the posting step. For example, a listener
     * added between a stub's post and the handler running it still receives that event.
     */
    private void postConnect(final Dispatch<OnWearConnectCallBack> call) {
        synchronized (connectCallBacks) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnWearConnectCallBack back : connectCallBacks) {
                        if (back == null) {
                            continue;
                        }
                        call.run(back);
                    }
                }
            });
        }
    }

    /**
     * Same fan-out as postConnect, for syncDataCallBacks.
     */
    private void postSyncDataCall(final Dispatch<OnSyncDataCallBack> call) {
        synchronized (syncDataCallBacks) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnSyncDataCallBack back : syncDataCallBacks) {
                        if (back == null) {
                            continue;
                        }
                        call.run(back);
                    }
                }
            });
        }
    }

    /**
     * Same fan-out as postConnect, for findWatchListeners. The isFindWatching flag has already
     * been updated by the time this runs.
     */
    private void postFindWatchCall(final Dispatch<OnFindWatchListener> call) {
        synchronized (findWatchListeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnFindWatchListener back : findWatchListeners) {
                        if (back == null) {
                            continue;
                        }
                        call.run(back);
                    }
                }
            });
        }
    }

    /**
     * Same fan-out as postConnect, for switchDialListeners.
     */
    private void postSwitchDailCall(final Dispatch<OnSwitchDialListener> call) {
        synchronized (switchDialListeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnSwitchDialListener back : switchDialListeners) {
                        if (back == null) {
                            continue;
                        }
                        call.run(back);
                    }
                }
            });
        }
    }

    /**
     * Same fan-out as postConnect, for unBondCallBacks.
     */
    private void postUnBondCall(final Dispatch<OnUnBondCallBack> call) {
        synchronized (unBondCallBacks) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnUnBondCallBack back : unBondCallBacks) {
                        if (back == null) {
                            continue;
                        }
                        call.run(back);
                    }
                }
            });
        }
    }

    /**
     * Same fan-out as postConnect, for the firmware OTA listeners.
     */
    private void postUpDateOtaCall(final Dispatch<OnOTAUpdateListener> call) {
        synchronized (updateListeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnOTAUpdateListener back : updateListeners) {
                        if (back == null) {
                            continue;
                        }
                        call.run(back);
                    }
                }
            });
        }
    }

    /**
     * Same fan-out as postConnect, for the second-channel OTA listeners.
     */
    private void postUpDateOtaBTCall(final Dispatch<OnOTABTUpdateCallBack> call) {
        synchronized (updateBTListeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnOTABTUpdateCallBack back : updateBTListeners) {
                        if (back == null) {
                            continue;
                        }
                        call.run(back);
                    }
                }
            });
        }
    }

    /**
     * Same fan-out as postConnect, for battyCallBacks.
     */
    private void postBattyCall(final Dispatch<OnBattyCallBack> call) {
        synchronized (battyCallBacks) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnBattyCallBack back : battyCallBacks) {
                        if (back == null) {
                            continue;
                        }
                        call.run(back);
                    }
                }
            });
        }
    }

    /**
     * Same fan-out as postConnect. The packet was already unpacked on the binder thread, so every
     * receiver gets the same packet object.
     */
    private void postReceivCall(final Dispatch<OnReceiveDataCallback> call) {
        synchronized (receiveCallbacks) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnReceiveDataCallback back : receiveCallbacks) {
                        if (back == null) {
                            continue;
                        }
                        call.run(back);
                    }
                }
            });
        }
    }

    /**
     * One listener call with its event arguments already captured. The post methods apply it to
     * each listener in a list.
     */
    private interface Dispatch<T> {
        void run(T t);
    }

    /**
     * An inner class so it can post through the outer handler. A null callBack is accepted: each
     * event is still posted, but the posted Runnable does nothing.
     */
    private class IDataRequestCallBackIml extends IDataRequestCallBack.Stub {
        private OnLeSendCallBack callBack;

        public IDataRequestCallBackIml(OnLeSendCallBack callBack) {
            this.callBack = callBack;
        }


        @Override
        public void onChanged(final int state) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onChanged(state);
                    }
                }
            });
        }

        @Override
        public void onLeResponse(final LeResponse response) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onLeResponse(response);
                    }
                }
            });
        }

        @Override
        public void onLeProgress(final long cur, final long len, final long can) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onLeProgress(cur, len, can);
                    }
                }
            });
        }

        @Override
        public void onLeFailure(final int i, final String errr) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onLeFailure(i, errr);
                    }
                }
            });
        }
    }

    /**
     * Dial counterpart of IDataRequestCallBackIml, used by installCusDail and installDail. It uses
     * the same null check and main-thread posting.
     */
    private class IDailCallBackIml extends IDialCallBack.Stub {
        private OnClientDialCallBack callBack;

        public IDailCallBackIml(OnClientDialCallBack callBack) {
            this.callBack = callBack;
        }


        @Override
        public void onChanged(final int state) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onChanged(state);
                    }
                }
            });
        }

        @Override
        public void onUpCusParams(final LeResponse response) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onUpCusParams(response);
                    }
                }
            });
        }

        @Override
        public void onInstallSuccess(final LeResponse response) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onInstallSuccess(response);
                    }
                }
            });

        }

        @Override
        public void onLeProgress(final long progress, final long len, final long pro) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("安装表盘进度: ", "len==" + len);
                    if (callBack != null) {
                        callBack.onLeProgress(progress, len, pro);
                    }
                }
            });
        }

        @Override
        public void onLeFailure(final int i, final String errMessage) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onLeFailure(i, errMessage);
                    }
                }
            });
        }
    }
}
