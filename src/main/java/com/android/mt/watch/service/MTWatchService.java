/*
 * Runs a bound Android service that puts a watch-control interface behind Binder and relays watch
 * events back to the clients bound to it. Each method of the stub forwards to one IRemoteWatch
 * built in init. Request callbacks are wrapped in adapter objects that turn local results into
 * calls on the client's remote callback. Scan, connection, Bluetooth-state and raw-read events
 * from the watch layer fan out to every client held in one of four RemoteCallbackLists.
 * Notification posts and removals arriving by broadcast become NotifyParams and are synced to the
 * watch while notices are switched on and a device is connected.
 */
package com.android.mt.watch.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.mt.watch.ble.callback.OnBluetoothChangeListener;
import com.android.mt.watch.ble.callback.OnScanListener;
import com.android.mt.watch.callback.OnBindWatchCallBack;
import com.android.mt.watch.callback.OnMTRequestCallBack;
import com.android.mt.watch.callback.OnSPPMTRequestCallBack;
import com.android.mt.watch.io.watch.listener.OnReadDataListener;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.model.MTCurrentData;
import com.android.mt.watch.model.MTDailInf;
import com.android.mt.watch.model.MTDeleteFiles;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTMP3Inf;
import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.model.MTUserData;
import com.android.mt.watch.model.NotifyParams;
import com.android.mt.watch.model.SendStatus;
import com.android.mt.watch.model.UserInfo;
import com.android.mt.watch.notice.MTNoticeService;
import com.android.mt.watch.notice.NoticeUtils;
import com.android.mt.watch.notice.NotifyBroadcastReceiver;
import com.android.mt.watch.notice.NotifyEnty;

import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds a partial wake lock from onCreate until onDestroy, so the CPU keeps running while the
 * watch link is in use.
 */
public class MTWatchService extends Service {
    private static final String TAG="MTWatchService: ";

    /**
     * Registered in init and unregistered in onDestroy; onDestroy relies on init having registered
     * it, because unregisterReceiver throws IllegalArgumentException for a receiver that was never
     * registered.
     */
    private NotifyBroadcastReceiver receiver;

    /**
     * Built in init and set to null in onDestroy; every stub method and listener dereferences it
     * directly, so they depend on it being set during the service's lifetime.
     */
    private IRemoteWatch iRemoteWatch;

    /**
     * Created lazily by acquireWakeLock; it stays null if PowerManager returns no lock.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Clients waiting for scan results. RemoteCallbackList drops an entry when its client process
     * dies, and registering the same binder again keeps a single entry.
     */
    private RemoteCallbackList<IScanListener> iScanListener=new RemoteCallbackList<>();

    /**
     * Clients told about connect, connect failure and link state; onBindWatchCallBack broadcasts
     * to them.
     */
    private RemoteCallbackList<IConnectListener> bindCallBacks=new RemoteCallbackList<>();

    /**
     * Clients told about Bluetooth adapter state changes through stateListener.
     */
    private  RemoteCallbackList<IOnBluetoothChangeListener> changeListener=new RemoteCallbackList<>();

    /**
     * Clients that receive the raw bytes read from the device through onReadDataListener.
     */
    private RemoteCallbackList<IOnReadDataListener> onReadDataListeners=new RemoteCallbackList<>();

    /**
     * Calls from other processes arrive on Binder pool threads and go straight to iRemoteWatch
     * with no locking here. Every method that takes a client callback wraps it in a fresh adapter,
     * so each request reports to its own callback.
     */
    private IRemoteService.Stub iRemoteBinder=new IRemoteService.Stub() {

        @Override
        public void cancel(long taskId) throws RemoteException {
            iRemoteWatch.cancel(taskId);
        }

        @Override
        public SendStatus cancelSync(int type, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            // Wraps the client callback so a SendStatus comes back at once and later results
            // travel through the adapter; most request methods below follow this same pattern.
            return iRemoteWatch.cancelSync(type,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public boolean connect(String address, boolean autoConnect) throws RemoteException {
            return iRemoteWatch.connect(address,autoConnect);
        }

        @Override
        public SendStatus deleteALLTypeFile(int type, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.deleteALLTypeFile(type,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public SendStatus deleteNotice(NotifyParams notifyParams, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.deleteNotice(notifyParams,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public SendStatus deleteWatchFiles(MTDeleteFiles mtDeleteFiles, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.deleteWatchFiles(mtDeleteFiles,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public void disconnect(String address) throws RemoteException {
            iRemoteWatch.disconnect(address);
        }

        @Override
        public void disconnectAll() throws RemoteException {
            iRemoteWatch.disconnectAll();
        }

        @Override
        public void enableBluetooth() throws RemoteException {
            iRemoteWatch.enableBluetooth();
        }

        @Override
        public long findMoble(boolean on) throws RemoteException {
            return iRemoteWatch.findMoble(on);
        }

        @Override
        public SendStatus findWatch(boolean on, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.findWatch(on,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public SendStatus getAlarmList(IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.getAlarmList(new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public SendStatus getCurrentData(IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.getCurrentData(new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public BluetoothDevice getCurrentDevice() throws RemoteException {
            return iRemoteWatch.getCurrentDevice();
        }

        @Override
        public MTDeviceInf getDeviceInf() throws RemoteException {
            // Returns an MTDeviceInf directly, whereas getDeviceInfo below returns a SendStatus
            // and delivers its result through the callback.
            return iRemoteWatch.getDeviceInfo();
        }

        @Override
        public SendStatus getDeviceInfo(IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.getDeviceInfo(new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public SendStatus getFileLists(int type, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.getFileLists(type,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public SendStatus getHistory(int year, int month, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.getHistory(year,month,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public MTCurrentData getLastCurrentData() throws RemoteException {
            return iRemoteWatch.getLastCurrentData();
        }

        @Override
        public SendStatus getSDCardInfo(IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.getSDCardInfo(new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public SendStatus getWatchBatty(IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.getWatchBatty(new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public boolean isConnected() throws RemoteException {
            return iRemoteWatch.isConnected();
        }

        @Override
        public boolean isConnecting() throws RemoteException {
            return iRemoteWatch.isConnecting();
        }

        @Override
        public boolean isEnabledBluetooth() throws RemoteException {
            return iRemoteWatch.isEnabledBluetooth();
        }

        @Override
        public boolean isOpenNotice() throws RemoteException {
            return iRemoteWatch.isOpenNotice();
        }

        @Override
        public SendStatus modyBluetoothName(String bleName, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.modyBluetoothName(bleName,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public boolean onIsScaning() throws RemoteException {
            return iRemoteWatch.onIsScaning();
        }

        @Override
        public void onScanDevice() throws RemoteException {
            iRemoteWatch.onScanDevice();
        }

        @Override
        public void onStopScanDevice() throws RemoteException {
            iRemoteWatch.onStopScanDevice();
        }

        @Override
        public SendStatus onUnbindWatch(IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.onUnbindWatch(new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public void openNotice(boolean isOpen) throws RemoteException {
            iRemoteWatch.openNotice(isOpen);
        }

        @Override
        public boolean readDevice() throws RemoteException {
            return iRemoteWatch.readDevice();
        }

        @Override
        public SendStatus sendMP3(MTMP3Inf mtmp3Inf, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.sendMP3(mtmp3Inf,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public SendStatus sendOTA(MTOtaInf mtOtaInf, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.sendOTA(mtOtaInf,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public SendStatus sendSPPMP3(MTMP3Inf mtmp3Inf, IOnSPPRequestCallBack onSPPMTRequestCallBack) throws RemoteException {
            // The SPP transfers take the SPP adapter, which also forwards connection state and
            // connection failure, not only progress and the final result.
            return iRemoteWatch.sendSPPMP3(mtmp3Inf,new  OnSPPRequestCallback(onSPPMTRequestCallBack));
        }

        @Override
        public SendStatus sendSPPOTA(MTOtaInf mtOtaInf, IOnSPPRequestCallBack onSPPMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.sendSPPOTA(mtOtaInf,new OnSPPRequestCallback(onSPPMTRequestCallBack));
        }

        @Override
        public SendStatus sendSPPWatchDail(MTDailInf mtDailInf, IOnSPPRequestCallBack onSPPMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.sendSPPWatchDail(mtDailInf,new OnSPPRequestCallback(onSPPMTRequestCallBack));
        }

        @Override
        public SendStatus sendWatchDail(MTDailInf mtDailInf, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.sendWatchDail(mtDailInf,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public SendStatus setAlarmList(String alarmListJson, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.setAlarmList(alarmListJson,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public void setConnectListener(IConnectListener connectListener) throws RemoteException {
            // The listener lives in bindCallBacks and gets every later event from
            // onBindWatchCallBack; a second registration of the same binder keeps one entry.
            bindCallBacks.register(connectListener);
        }

        @Override
        public SendStatus setCurrentTime(String timeJson, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.setCurrentTime(timeJson,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public void setOnBluetoothChangeListener(IOnBluetoothChangeListener listener) throws RemoteException {
            changeListener.register(listener);
        }

        @Override
        public void setOnReadDataListener(IOnReadDataListener readDataListener) throws RemoteException {
            onReadDataListeners.register(readDataListener);
        }

        @Override
        public void setScanListener(IScanListener scanListener) throws RemoteException {
            iScanListener.register(scanListener);
        }

        @Override
        public SendStatus setUserData(MTUserData mtUserData, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.setUserData(mtUserData,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public void setUserInfo(UserInfo userInfo) throws RemoteException {
                // Takes no callback, so the caller learns nothing about whether the info reached
                // the watch.
                iRemoteWatch.setUserInfo(userInfo);
        }

        @Override
        public SendStatus setWeather(String weather, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.setWeather(weather,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public void startReadDevice(String broadcastName, long delayMillis) throws RemoteException {
            // broadcastName and delayMillis pass through unchanged; how they are used is up to
            // iRemoteWatch.
            iRemoteWatch.startReadDevice(broadcastName,delayMillis);
        }

        @Override
        public void stopAllReadDevice() throws RemoteException {
            iRemoteWatch.stopAllReadDevice();
        }

        @Override
        public SendStatus switchWatchDail(int dailIndex, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.switchWatchDail(dailIndex,new OnRequestCallback(onMTRequestCallBack));
        }

        @Override
        public SendStatus syncNotice(NotifyParams params, IOnRequestCallBack onMTRequestCallBack) throws RemoteException {
            return iRemoteWatch.syncNotice(params,new OnRequestCallback(onMTRequestCallBack));
        }
    };

    /**
     * Adapts the watch layer's SPP callback to the client's remote one. A null remote callback
     * turns every method into a no-op. A RemoteException, for example from a client that has died,
     * is logged and swallowed, so the watch layer never sees it.
     */
    public class  OnSPPRequestCallback implements OnSPPMTRequestCallBack{

        private IOnSPPRequestCallBack callBack;

        public OnSPPRequestCallback(IOnSPPRequestCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onBleFail(int type, Throwable throwable) {
            try {
                // Only the message string crosses the process boundary; the exception type and
                // stack trace stay in this process.
                if (null!=callBack)
                callBack.onBleFail(type,throwable.getMessage());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBleSuccess(MTResult mtResult) {

            try {
                if (null!=callBack)
                callBack.onBleSuccess(mtResult);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnect(int state) {
            // Connection state during the SPP transfer is passed on as the raw int the watch layer
            // supplies.
            try {
                if (null!=callBack)
                callBack.onConnect(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectFail(int reason, String meg) {
            try {
                if (null!=callBack)
                callBack.onConnectFail(reason,meg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgress(long current, long total, long taskId) {
            try {
                // current, total and taskId go through unchanged; the client works out any
                // percentage, e.g. 512 of 2048 gives 25%.
                if (null!=callBack)
                callBack.onProgress(current,total,taskId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same adapter as OnSPPRequestCallback but without the connection events, used for ordinary
     * requests; null and RemoteException are handled the same way.
     */
    public class  OnRequestCallback implements OnMTRequestCallBack{

        private IOnRequestCallBack callBack;

        public OnRequestCallback(IOnRequestCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onBleFail(int type, Throwable throwable) {
            try {
                // As in the SPP adapter, only the throwable's message reaches the client.
                if (null!=callBack)
                callBack.onBleFail(type,throwable.getMessage());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBleSuccess(MTResult mtResult) {

            try {
                if (null!=callBack)
                callBack.onBleSuccess(mtResult);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onProgress(long current, long total, long taskId) {
            try {
                if (null!=callBack)
                callBack.onProgress(current,total,taskId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wires the four listeners into iRemoteWatch before the receiver is registered and before
     * auto-connect runs, so events from the first connection attempt already reach the client
     * lists.
     */
    private void init(){

        iRemoteWatch=new RemoteWatch(this);

        iRemoteWatch.setOnScanListener(onScanListener);

        iRemoteWatch.setOnBindWatchCallBack(onBindWatchCallBack);

        iRemoteWatch.setOnReadDataListener(onReadDataListener);

        iRemoteWatch.setOnBluetoothChangeListener(stateListener);

        // Posted and removed notices reach notifyListener through this receiver.
        receiver=new NotifyBroadcastReceiver(notifyListener);

        IntentFilter filter = new IntentFilter();

        filter.addAction("com.sbn.post");

        filter.addAction("com.sbn.remove");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 only senders holding the app's own signature permission reach it, as
            // the app's notice listeners do.
            registerReceiver(receiver, filter, getPackageName() + ".permission.NOTICE", null);
        }

        // Both checks must pass; if notification access has not been granted or notices are
        // switched off, the listener service is left untouched.
        if (NoticeUtils.isNLServiceEnabled(this)&&iRemoteWatch.isOpenNotice()){

            NoticeUtils.toggleNotificationListenerService(this,MTNoticeService.class);

        }

        // Auto-connect is tried only if Bluetooth is already on when the service starts; turning
        // Bluetooth on later does not trigger it from here.
        if (iRemoteWatch.isEnabledBluetooth()){

            onAutoConnect(true);

        }
    }

    /**
     * Turns broadcast notices into watch commands; results are neither checked nor reported back.
     */
    private NotifyBroadcastReceiver.OnNotifyListener notifyListener=new NotifyBroadcastReceiver.OnNotifyListener() {
        @Override
        public void onReceiveMessage(NotifyEnty enty) {

            MTLog.e("Log接收到: ",new Gson().toJson(enty));

            // The notice switch is checked before the connection, so with notices off nothing is
            // sent even while connected.
            if (!iRemoteWatch.isOpenNotice()) return;

            // A notice that arrives while no device is connected is dropped, not queued for later.
            if (iRemoteWatch!=null&&iRemoteWatch.isConnected()){

                // Fields map one to one except that the entry's text goes to msg and its time
                // string to time.
                NotifyParams params=new NotifyParams();

                params.setUid(enty.getUid());
                params.setAppid(enty.getAppid());
                params.setTitle(enty.getTitle());
                params.setMsg(enty.getText());
                params.setTime(enty.getTimeStr());
                params.setHasCode(enty.getHasCode());

               // A null callback makes this fire-and-forget; the returned SendStatus is also
               // ignored.
               iRemoteWatch.syncNotice(params,null);

            }
        }

        @Override
        public void onRemovedMessage(NotifyEnty enty) {

            MTLog.e("Log移除: ",new Gson().toJson(enty));

            if (!iRemoteWatch.isOpenNotice()) return;

            if (iRemoteWatch!=null&&iRemoteWatch.isConnected()){

                // Built exactly as on receipt, so the removal carries the same uid, appid and hash
                // code as the post it removes.
                NotifyParams params=new NotifyParams();

                params.setUid(enty.getUid());
                params.setAppid(enty.getAppid());
                params.setTitle(enty.getTitle());
                params.setMsg(enty.getText());
                params.setTime(enty.getTimeStr());
                params.setHasCode(enty.getHasCode());

               // Also fire-and-forget: a failed delete is not retried or reported.
               iRemoteWatch.deleteNotice(params,null);

            }
        }
    };

    /**
     * Fans connection events from the watch layer out to every client in bindCallBacks.
     */
    private OnBindWatchCallBack onBindWatchCallBack=new OnBindWatchCallBack() {
        @Override
        public void onConnectFail(int reason, Throwable throwable) {

            // beginBroadcast takes a snapshot of the registered clients and returns how many there
            // are. RemoteCallbackList allows only one broadcast per list at a time, so these
            // methods must not run concurrently or re-enter for the same list.
            int n=bindCallBacks.beginBroadcast();
            try {
                for (int i = 0; i <n; i++) {
                    IConnectListener iConnectListener=bindCallBacks.getBroadcastItem(i);
                    // The per-client try keeps one dead or failing client from stopping delivery
                    // to the rest.
                    try {
                        iConnectListener.onConnectFail(reason,throwable.getMessage());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                // finishBroadcast runs in finally; if an unchecked exception escaped without it,
                // the list would stay in broadcast state and the next beginBroadcast would throw
                // IllegalStateException.
                bindCallBacks.finishBroadcast();
            }
        }

        @Override
        public void onConnected(MTDeviceInf deviceInf) {

            // onConnected uses the same snapshot, per-client try and finally pattern as
            // onConnectFail.
            int n=bindCallBacks.beginBroadcast();
            try {
                for (int i = 0; i <n; i++) {
                    IConnectListener iConnectListener=bindCallBacks.getBroadcastItem(i);
                    try {
                        iConnectListener.onConnected(deviceInf);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                bindCallBacks.finishBroadcast();
            }
        }

        @Override
        public void onState(boolean isConnect, BluetoothDevice device) {
            // The pattern repeats here, passing connect state and device unchanged.
            int n=bindCallBacks.beginBroadcast();
            try {
                for (int i = 0; i <n; i++) {
                    IConnectListener iConnectListener=bindCallBacks.getBroadcastItem(i);
                    try {
                        iConnectListener.onState(isConnect,device);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                bindCallBacks.finishBroadcast();
            }
        }
    };

    /**
     * Passes each chunk of raw device bytes to every client unchanged; the array is marshalled
     * separately for each client.
     */
    private OnReadDataListener onReadDataListener=new OnReadDataListener() {
        @Override
        public void onReader(byte[] bytes) {

            // Same snapshot, per-client try and finally pattern as the connection callbacks, on
            // its own list.
            int n=onReadDataListeners.beginBroadcast();
            try {
                for (int i = 0; i <n; i++) {
                    IOnReadDataListener  iOnReadDataListener =onReadDataListeners.getBroadcastItem(i);
                    try {
                        iOnReadDataListener.onReader(bytes);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                onReadDataListeners.finishBroadcast();
            }
        }
    };

    /**
     * Relays scan failure, stop and each scanned device to every client in iScanListener.
     */
    private OnScanListener onScanListener=new OnScanListener() {
        @Override
        public void onScanFail(Throwable throwable) {
            int n=iScanListener.beginBroadcast();
            try {
                for (int i = 0; i <n; i++) {
                    IScanListener  scanListener =iScanListener.getBroadcastItem(i);
                    try {
                        // As with request failures, only the message string of the scan error is
                        // sent.
                        scanListener.onScanFail(throwable.getMessage());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                iScanListener.finishBroadcast();
            }
        }

        @Override
        public void onScanStop() {
            // onScanStop uses the same pattern and sends no arguments.
            int n=iScanListener.beginBroadcast();
            try {
                for (int i = 0; i <n; i++) {
                    IScanListener  scanListener =iScanListener.getBroadcastItem(i);
                    try {
                        scanListener.onScanStop();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                iScanListener.finishBroadcast();
            }

        }

        // The loop counter is j because i is already the scan parameter that is passed through
        // unchanged.
        @Override
        public void onScanSuccess(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {

            int n=iScanListener.beginBroadcast();
            try {
                for (int j = 0; j <n; j++) {
                    IScanListener  scanListener =iScanListener.getBroadcastItem(j);
                    try {
                        scanListener.onScanSuccess(bluetoothDevice,i,bytes);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                iScanListener.finishBroadcast();
            }
        }

    };


    /**
     * Forwards the adapter state int from the watch layer to every Bluetooth-change client.
     */
    private OnBluetoothChangeListener stateListener=new OnBluetoothChangeListener() {
        @Override
        public void onStateChange(int state) {

            // Same snapshot, per-client try and finally pattern as the other broadcasts, on
            // changeListener.
            int n=changeListener.beginBroadcast();
            try {
                for (int i = 0; i <n; i++) {
                    IOnBluetoothChangeListener  scanListener =changeListener.getBroadcastItem(i);
                    try {
                        scanListener.onStateChange(state);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                changeListener.finishBroadcast();
            }
        }
    };


    /**
     * Called once from onCreate. The lock is acquired without a timeout, so it stays held until
     * onDestroy releases it; the null check keeps a second call from creating another lock.
     */
    private void acquireWakeLock(){
        if (null==wakeLock){
            PowerManager powerManager= (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock=powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE,getClass().getSimpleName());
            if (null!=wakeLock){
                wakeLock.acquire();
            }
        }
    }

    /**
     * Every client gets the same stub, so all bound clients share one IRemoteWatch and the same
     * listener lists.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return iRemoteBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MTLog.setDebugModel(true);
        MTLog.e(TAG,"MT服务已启动");
        acquireWakeLock();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MTLog.e(TAG,"onDestroy: MT服务销毁");
        // isHeld guards against releasing a lock that was never acquired, which would throw.
        if (null!=wakeLock&&wakeLock.isHeld()){
            wakeLock.release();
        }
        if (null!=iRemoteWatch){
            iRemoteWatch.destroy(this);
            // Clearing the field drops this service's reference to the destroyed watch.
            iRemoteWatch=null;
        }
        unregisterReceiver(receiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // MTJobService starts this service with startForegroundService, which must be answered
        // with startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("mt_watch", getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            // The id must be non-zero, since startForeground rejects 0; 10 also identifies the
            // notification for later updates. Below API 26 this branch is skipped and the service
            // is not made foreground.
            startForeground(10, new Notification.Builder(this, "mt_watch").setSmallIcon(android.R.drawable.stat_sys_data_bluetooth).build());
        }
        // The default result asks the system to recreate the service if it is killed, which runs
        // onCreate, and so init and auto-connect, again.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 自动连接最后连接的设备
     */
    private void onAutoConnect(boolean autoConnect){
        // The one-second delay runs on the Timer's own thread, so the connect call happens off the
        // main thread and after init has returned.
        Timer timer =new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling the Timer lets its thread end once this one-shot task returns.
                timer.cancel();
                try {
                    // Uses the device info that getDeviceInfo returns directly; with no stored
                    // device, or an empty MAC address, nothing is attempted.
                    MTDeviceInf deviceInf=iRemoteWatch.getDeviceInfo();
                    if (null==deviceInf||TextUtils.isEmpty(deviceInf.getMacAddress())) return;
                    // BluetoothAdapter only accepts MAC addresses with upper-case hex digits, so
                    // for example a stored ab:cd:ef:01:23:45 becomes AB:CD:EF:01:23:45.
                    String mac=deviceInf.getMacAddress().toUpperCase();
                    // State is checked again when the task runs, since a connection may have
                    // started during the delay; this keeps a second connect from starting on top
                    // of it.
                    if (!iRemoteWatch.isConnecting()&&!iRemoteWatch.isConnected()&&iRemoteWatch.isEnabledBluetooth()){
                        iRemoteWatch.connect(mac,autoConnect);
                        MTLog.e("自动连接: ","address:"+mac);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },1000);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        MTLog.e(TAG,"onTaskRemoved: 已移除");
    }
}
