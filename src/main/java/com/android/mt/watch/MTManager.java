/*
 * Provides one shared client object that connects an app to a watch service through an Android
 * bound-service interface. init keeps the context, creates the OTA HTTP loader and binds.
 * onServiceConnected then resends any saved user info, registers scan, connect, Bluetooth-state
 * and read-data listeners on the remote side, and links a death recipient. Each command method
 * checks the held remote interface and forwards the call with its callback wrapped in an adapter.
 * A missing service or a RemoteException becomes SendStatus(-1, -1), false or null. Remote and
 * HTTP callbacks arrive on worker threads and are posted to a main-looper handler before they
 * reach app listeners, while the fileTask slot tracks the one running file or OTA transfer.
 */
package com.android.mt.watch;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.mt.watch.api.DataFactory;
import com.google.gson.Gson;
import com.android.mt.watch.ble.callback.OnBluetoothChangeListener;
import com.android.mt.watch.ble.callback.OnScanListener;
import com.android.mt.watch.callback.OnBindWatchCallBack;
import com.android.mt.watch.callback.OnMTRequestCallBack;
import com.android.mt.watch.callback.OnSPPMTRequestCallBack;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.model.MTAlarm;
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
import com.android.mt.watch.net.otaup.HttpOtaUpLoader;
import com.android.mt.watch.net.otaup.NetOtaMode;
import com.android.mt.watch.net.otaup.down.OnDownOtaListener;
import com.android.mt.watch.service.IConnectListener;
import com.android.mt.watch.service.IOnBluetoothChangeListener;
import com.android.mt.watch.service.IOnReadDataListener;
import com.android.mt.watch.service.IOnRequestCallBack;
import com.android.mt.watch.service.IOnSPPRequestCallBack;
import com.android.mt.watch.service.IRemoteService;
import com.android.mt.watch.service.IScanListener;
import com.android.mt.watch.service.call.OnReadDeviceCallBack;


import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Reached only through watch(), so every caller shares the same remote interface, listener lists,
 * user info and fileTask slot.
 */
public final class MTManager {
    /**
     * This is the holder idiom: the JVM builds INSTANCE the first time SingleHolder is touched,
     * which is inside watch(), so creation is lazy and happens once without explicit locking.
     */
    public static final class SingleHolder {
        private static final MTManager INSTANCE = new MTManager();

        private SingleHolder() {}
    }

    /**
     * Held weakly so the singleton does not keep the context alive. bind, unbind and downLoadOta
     * all call get() on it, so init must run before any of them.
     */
    private WeakReference<Context> mtContext;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected and binderDied. Every
     * forwarding method tests it for null before calling through.
     */
    private IRemoteService service;
    /**
     * Records whether bindService has been issued. bind returns early while it is true and unbind
     * returns early while it is false, so each call acts once per binding cycle.
     */
    private boolean isBinder = false;
    /**
     * Holds the one scan listener. The IScanListener stub reads this field each time an event
     * arrives, so a listener set or replaced after binding still takes effect.
     */
    private OnScanListener listener;
    /**
     * Listeners for connect, connect-fail and state events. add rejects duplicates, and dispatch
     * loops over a copy, so a listener may unregister itself inside its own callback.
     */
    private List<OnBindWatchCallBack> bindCallBacks = new ArrayList<>();
    /**
     * Listeners fed the raw int adapter state that the service reports through onStateChange.
     */
    private List<OnBluetoothChangeListener> changeListeners = new ArrayList<>();
    /**
     * Listeners that receive the MTDeviceInf parsed by DataFactory.formatDeviceInf from the raw
     * bytes the service pushes.
     */
    private List<OnReadDeviceCallBack> deviceInfListeners = new ArrayList<>();
    /**
     * Every remote and HTTP callback is posted through this handler, so app listeners always run
     * on the main thread. Calling removeCallbacksAndMessages(null) on it drops anything still
     * queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps the last value given to setUserInfo, so onServiceConnected can send it to a service
     * that binds later.
     */
    private UserInfo userInfo;
    /**
     * Describes the current transfer. An id of -1 means none, which isSendFileTask tests. The send
     * methods store the service's returned status here, and every end path resets it to (-1, -1).
     */
    private SendStatus fileTask = new SendStatus(-1, -1);
    /**
     * Created in init from the test flag. loadVersion, downLoadOta, onCancelUpOta and isDowning
     * all use it, so they depend on init having run.
     */
    private HttpOtaUpLoader httpOtaUpLoader;
    /**
     * Called on a binder thread when the service's process dies. It unhooks itself from the dead
     * binder, clears service so later calls hit their null checks, and then calls bind.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        public void binderDied() {
            MTLog.e("binderDied==","binderDied ");
            if (service != null) {
                // Unlinks with the same recipient and flag 0 that linkToDeath used, so the dead
                // binder no longer references this recipient.
                service.asBinder().unlinkToDeath(this, 0);
                service = null;
            }

            /** 重新绑定**/
            bind();
        }
    };

    /**
     * 文件传输任务，传送ota 和传送文件不可同时运行
     *
     * @return
     */
    public SendStatus getFileTask() {
        return fileTask;
    }

    /**
     * Replaces the whole SendStatus. The send methods store the service's reply here on the
     * caller's thread, and the completion adapters store (-1, -1) on the main thread.
     */
    public void setFileTask(SendStatus fileTask) {
        this.fileTask = fileTask;
    }

    /**
     * onServiceConnected wires every remote listener to the local lists, and onServiceDisconnected
     * clears the local state when the service goes away.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // asInterface returns the local object when the service runs in the same process and a
            // proxy when it runs in another. A null binder gives null.
            service = IRemoteService.Stub.asInterface(iBinder);
            try {
                // Sends user info that was saved before the connection existed, so an early
                // setUserInfo call still reaches the service.
                if (userInfo != null)
                    service.setUserInfo(userInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            try {
                // If a device is already connected when binding completes, listeners receive
                // onConnected with the current device info. This way they learn of a connection
                // made before this client bound.
                if (service.isConnected())
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Loops over a copy so a listener can remove itself inside the
                            // callback without a ConcurrentModificationException.
                            for (OnBindWatchCallBack b : new ArrayList<>(bindCallBacks)) {
                                if (b != null) {
                                    b.onConnected(getDeviceInf());
                                }
                            }
                        }
                    });
                // The same catch-up for a connection still in progress: each listener gets onState
                // with the current device. When the device is neither connected nor connecting,
                // nothing is posted.
                if (!service.isConnected() && isConnecting())
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (OnBindWatchCallBack b : new ArrayList<>(bindCallBacks)) {
                                if (b != null) {
                                    b.onState(isConnecting(), getCurrentDevice());
                                }
                            }
                        }
                    });

                // A scan event is forwarded only if a listener is set when the event arrives. The
                // check runs on the binder thread, before the post.
                service.setScanListener(new IScanListener.Stub() {
                    @Override
                    public void onScanSuccess(final BluetoothDevice device, final int rssi, final byte[] scanRecord) throws RemoteException {
                        if (listener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onScanSuccess(device, rssi, scanRecord);
                                }
                            });
                        }
                    }

                    // The remote side sends only a message string, so it is wrapped in a Throwable
                    // to fit OnScanListener's signature.
                    @Override
                    public void onScanFail(final String e) throws RemoteException {
                        if (listener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onScanFail(new Throwable(e));
                                }
                            });
                        }
                    }

                    @Override
                    public void onScanStop() throws RemoteException {
                        if (listener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onScanStop();
                                }
                            });
                        }
                    }
                });
                // Sends connection events to every registered OnBindWatchCallBack on the main
                // thread, each time over a snapshot of the list.
                service.setConnectListener(new IConnectListener.Stub() {
                    @Override
                    public void onConnectFail(final int state, final String e) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (OnBindWatchCallBack b : new ArrayList<>(bindCallBacks)) {
                                    if (b != null) {
                                        // The Throwable carries only the remote message string;
                                        // the state int is passed through unchanged.
                                        b.onConnectFail(state, new Throwable(e));
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onConnected(final MTDeviceInf device) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (OnBindWatchCallBack b : new ArrayList<>(bindCallBacks)) {
                                    if (b != null) {
                                        b.onConnected(device);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onState(final boolean isConnecting, final BluetoothDevice bluetoothDevice) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (OnBindWatchCallBack b : new ArrayList<>(bindCallBacks)) {
                                    if (b != null) {
                                        b.onState(isConnecting, bluetoothDevice);
                                    }
                                }
                            }
                        });
                    }
                });
                // Passes the adapter state to every Bluetooth listener as the raw int the service
                // sends.
                service.setOnBluetoothChangeListener(new IOnBluetoothChangeListener.Stub() {
                    @Override
                    public void onStateChange(final int state) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (OnBluetoothChangeListener b : changeListeners) {
                                    if (b != null) {
                                        b.onStateChange(state);
                                    }
                                }
                            }
                        });
                    }
                });
                service.setOnReadDataListener(new IOnReadDataListener.Stub() {
                    @Override
                    public void onReader(byte[] bytes) throws RemoteException {
                        // Parses on the binder thread before posting, so only the finished
                        // MTDeviceInf crosses to the main thread and the byte array is not kept.
                        final MTDeviceInf deviceInf = DataFactory.formatDeviceInf(bytes);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (OnReadDeviceCallBack h : deviceInfListeners) {
                                    if (h != null) {
                                        h.onReadDevice(deviceInf);
                                    }
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the listener setup above threw. The null check covers
            // asInterface returning null for a null binder. Once linked, mDeathRecipient fires if
            // the service process dies.
            try {
                if (service != null)
                    service.asBinder().linkToDeath(mDeathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            synchronized (bindCallBacks) {
                bindCallBacks.clear();
            }
            synchronized (changeListeners) {
                changeListeners.clear();
            }
            listener = null;
            // Removes every pending post so events queued before the disconnect never reach
            // listeners.
            handler.removeCallbacksAndMessages(null);
            service = null;
            // No transfer can continue without the service, so the slot is reset and
            // isSendFileTask becomes false.
            setFileTask(new SendStatus(-1, -1));
        }
    };

    /**
     * Binds to the service that matches a fixed action string. setPackage limits the match to this
     * app's own package, which makes the intent explicit as bindService requires.
     */
    private void bind() {
        if (isBinder) {
            return;
        }
        Intent intent = new Intent("com.velrobex.watch.ACTION");
        intent.setPackage(mtContext.get().getPackageName());
        // BIND_AUTO_CREATE starts the service if it is not running. onServiceConnected fires later
        // on the main thread, so service is still null right after this call returns.
        mtContext.get().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        isBinder = true;
    }

    /**
     * Does nothing unless bind has run. After unbinding, it drops pending main-thread posts so no
     * queued callback reaches listeners once release has run.
     */
    private void unbind() {
        if (!isBinder) {
            return;
        }
        mtContext.get().unbindService(connection);
        isBinder = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Returns the shared instance. Binding and OTA features work only after init has been called
     * on it.
     */
    public static MTManager watch() {
        return SingleHolder.INSTANCE;
    }

    /**
     * 初始化服务
     *
     * @param context
     * @param isTest
     */
    public void init(Context context, boolean isTest) {
        // The test flag is passed only to the HTTP loader; binding ignores it.
        httpOtaUpLoader = new HttpOtaUpLoader(isTest);
        // Each call replaces the context reference. If a binding already exists, bind returns
        // early, so calling init twice does not bind twice.
        this.mtContext = new WeakReference<>(context);
        bind();
    }


    /**
     * Adapts the AIDL IOnRequestCallBack stub to the app's OnMTRequestCallBack. Each remote call
     * arrives on a binder thread and is posted to the main handler, and a null app callback is
     * allowed and skipped.
     */
    public class OnRequestCall extends IOnRequestCallBack.Stub {
        private OnMTRequestCallBack callBack;

        public OnRequestCall(OnMTRequestCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onBleFail(final int statue, final String e) throws RemoteException {
            // statue is passed through unchanged, and the error string is wrapped in a Throwable
            // for the app callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onBleFail(statue, new Throwable(e));
                    }
                }
            });

        }

        @Override
        public void onBleSuccess(final MTResult res) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onBleSuccess(res);
                    }
                }
            });
        }

        @Override
        public void onProgress(final long total, final long currentLength, final long speek) throws RemoteException {
            // Each progress report is a separate post, and the handler runs posts in order, so
            // reports reach the app in the order the service sent them.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onProgress(total, currentLength, speek);
                    }
                }
            });
        }
    }

    /**
     * The same posting adapter for the SPP stub, with onConnect and onConnectFail added.
     * onConnectFail passes the error string through as a String instead of wrapping it.
     */
    public class OnSPPRequestCall extends IOnSPPRequestCallBack.Stub {
        private OnSPPMTRequestCallBack callBack;

        public OnSPPRequestCall(OnSPPMTRequestCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onBleFail(final int statue, final String e) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onBleFail(statue, new Throwable(e));
                    }
                }
            });

        }

        @Override
        public void onBleSuccess(final MTResult res) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onBleSuccess(res);
                    }
                }
            });
        }

        @Override
        public void onProgress(final long total, final long currentLength, final long speek) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onProgress(total, currentLength, speek);
                    }
                }
            });
        }

        @Override
        public void onConnect(final int state) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onConnect(state);
                    }
                }
            });
        }

        @Override
        public void onConnectFail(final int state, final String error) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onConnectFail(state, error);
                    }
                }
            });
        }
    }

    /**
     * 获取当前数据
     *
     * @param callBack
     * @return
     */
    public SendStatus getCurrentData(OnMTRequestCallBack callBack) {
        // Shared pattern for the command methods below. With no service or on a RemoteException,
        // the result is SendStatus(-1, -1) and the callback is never invoked. Otherwise the status
        // returned by the service is passed back.
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            return service.getCurrentData(new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }


    /**
     * 停止读取设备数据
     */
    public void stopAllReadDevice() {
        if (service == null) {
            return;
        }
        try {
            // Catches Exception rather than RemoteException, so runtime failures from the call are
            // swallowed too.
            service.stopAllReadDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置闹钟
     *
     * @param callBack
     * @return
     */
    public SendStatus setAlarmList(String params, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            return service.setAlarmList(params, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 设置闹钟
     *
     * @param alarm
     * @param callBack
     * @return
     */
    public SendStatus setAlarmList(MTAlarm alarm, OnMTRequestCallBack callBack) {
        // Gson turns the alarm into the JSON string that the string overload sends. A null alarm
        // becomes the JSON text null.
        return setAlarmList(new Gson().toJson(alarm), callBack);
    }

    /**
     * 获取闹钟列表
     *
     * @param callBack
     * @return
     */
    public SendStatus getAlarmList(OnMTRequestCallBack callBack) {
        // Unlike the other commands, a missing service here also reports onBleFail(-1) to the
        // callback. That call runs at once on the caller's thread, before (-1, -1) is returned.
        if (service == null) {
            if (callBack != null) {
                callBack.onBleFail(-1, new Throwable("service is null"));
                return new SendStatus(-1, -1);
            }
            return new SendStatus(-1, -1);
        }
        try {
            return service.getAlarmList(new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 找手机
     *
     * @param isFind
     * @return 返回发送的任务id
     */
    public long findMoble(boolean isFind) {
        // Takes no callback and returns a task id instead of a SendStatus. A value of -1 means
        // there is no service or the remote call failed.
        if (service == null) {
            return -1;
        }
        try {
            return service.findMoble(isFind);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 查手表
     *
     * @param isFind
     * @return
     */
    public SendStatus findWatch(boolean isFind, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            return service.findWatch(isFind, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 获取历史数据
     *
     * @param start
     * @param num
     * @return
     */
    public SendStatus getHistory(int start, int num, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // start and num are forwarded without any range check on this side.
            return service.getHistory(start, num, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 获取当前最后运动数据
     *
     * @return
     */
    public MTCurrentData getLastCurrentData() {
        // A synchronous remote read. null means there is no service, the call threw, or the
        // service itself returned null.
        if (service == null) {
            return null;
        }
        try {
            return service.getLastCurrentData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取手环电池电量
     *
     * @param callBack
     */
    public SendStatus getWatchBatty(OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            return service.getWatchBatty(new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 切换预置表
     *
     * @param watchId
     * @param callBack
     */
    public SendStatus switchWatchDail(int watchId, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            return service.switchWatchDail(watchId, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 删除手表文件
     *
     * @param files
     * @param callBack
     * @return
     */
    public SendStatus deleteWatchFiles(MTDeleteFiles files, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            return service.deleteWatchFiles(files, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 获取手表文件列表
     *
     * @param type
     * @param callBack
     * @return
     */
    public SendStatus getFileLists(int type, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            return service.getFileLists(type, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 获取设备信息
     *
     * @param callBack
     * @return
     */
    public SendStatus getDeviceInfo(OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            return service.getDeviceInfo(new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 获取当前手表SD卡信息
     *
     * @param callBack
     * @return
     */
    public SendStatus getSDCardInfo(OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            return service.getSDCardInfo(new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /*************************************************************************************
     ******************************SPP  METHOD
     ************************************************************************************/
    /**
     * 发送mp3文件
     *
     * @param mp3
     * @param callBack
     * @return
     */
    public SendStatus sendSPPMP3(MTMP3Inf mp3, OnSPPMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // The app callback is wrapped twice. OnSPPSendFileCallBack frees fileTask on success,
            // failure or connect failure, and OnSPPRequestCall moves each event onto the main
            // thread.
            SendStatus status = service.sendSPPMP3(mp3, new OnSPPRequestCall(new OnSPPSendFileCallBack(callBack)));
            // Stores the returned status as the running transfer, so isSendFileTask, getTaskId and
            // cancelSendTask see it until a completion callback resets it.
            setFileTask(status);
            return status;
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 发送OTA文件
     *
     * @param ota
     * @param callBack
     * @return
     */
    public SendStatus sendSPPOTA(MTOtaInf ota, OnSPPMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // Uses the same double wrapping and task recording as sendSPPMP3, here for the OTA
            // package.
            SendStatus status = service.sendSPPOTA(ota, new OnSPPRequestCall(new OnSPPSendFileCallBack(callBack)));
            setFileTask(status);
            return status;
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 发送表盘
     *
     * @param dail
     * @param callBack
     * @return
     */
    public SendStatus sendSPPWatchDail(MTDailInf dail, OnSPPMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // Uses the same double wrapping and task recording, here for a dial file.
            SendStatus status = service.sendSPPWatchDail(dail, new OnSPPRequestCall(new OnSPPSendFileCallBack(callBack)));
            setFileTask(status);
            return status;
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /*************************************************************************************
     ******************************BLE  METHOD
     ************************************************************************************/
    public class OnSendFileCallBack implements OnMTRequestCallBack {
        /**
         * Wraps the app callback for BLE transfers so that a final result, success or failure,
         * frees the fileTask slot before the app hears of it. Progress passes through and leaves
         * the slot alone.
         */
        private OnMTRequestCallBack callBack;

        public OnSendFileCallBack(OnMTRequestCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onBleFail(int statue, Throwable e) {
            // Resetting first means the app callback already sees isSendFileTask as false and may
            // start another transfer from inside it.
            setFileTask(new SendStatus(-1, -1));
            if (callBack != null) {
                callBack.onBleFail(statue, e);
            }
        }

        @Override
        public void onBleSuccess(MTResult result) {
            setFileTask(new SendStatus(-1, -1));
            if (callBack != null) {
                callBack.onBleSuccess(result);
            }
        }

        @Override
        public void onProgress(long total, long currentLength, long speek) {
            if (callBack != null) {
                callBack.onProgress(total, currentLength, speek);
            }
        }
    }

    /**
     * The SPP version of the same wrapper. onConnectFail is also treated as final and frees the
     * slot, but onConnect does not.
     */
    public class OnSPPSendFileCallBack implements OnSPPMTRequestCallBack {
        private OnSPPMTRequestCallBack callBack;

        public OnSPPSendFileCallBack(OnSPPMTRequestCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onBleFail(int statue, Throwable e) {
            setFileTask(new SendStatus(-1, -1));
            if (callBack != null) {
                callBack.onBleFail(statue, e);
            }
        }

        @Override
        public void onBleSuccess(MTResult result) {
            setFileTask(new SendStatus(-1, -1));
            if (callBack != null) {
                callBack.onBleSuccess(result);
            }
        }

        @Override
        public void onProgress(long total, long currentLength, long speek) {
            if (callBack != null) {
                callBack.onProgress(total, currentLength, speek);
            }
        }

        @Override
        public void onConnect(int state) {
            // A connect event does not end the transfer, so the slot is kept.
            if (callBack != null) {
                callBack.onConnect(state);
            }
        }

        @Override
        public void onConnectFail(int state, String error) {
            setFileTask(new SendStatus(-1, -1));
            if (callBack != null) {
                callBack.onConnectFail(state, error);
            }
        }
    }

    /**
     * 发送ota文件
     *
     * @param ota
     * @param callBack
     * @return
     */
    public SendStatus sendOTA(MTOtaInf ota, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // OnRequestCall posts to the main thread and then calls OnSendFileCallBack, so
            // fileTask is reset on the main thread before the app callback runs.
            SendStatus status = service.sendOTA(ota, new OnRequestCall(new OnSendFileCallBack(callBack)));
            setFileTask(status);
            return status;
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 发送mp3文件
     *
     * @param mp3
     * @param callBack
     * @return
     */
    public SendStatus sendMP3(MTMP3Inf mp3, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // Same wrapping and task recording as sendOTA, here for an MP3 file.
            SendStatus status = service.sendMP3(mp3, new OnRequestCall(new OnSendFileCallBack(callBack)));
            setFileTask(status);
            return status;
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 发送表盘
     *
     * @param dail
     * @param callBack
     * @return
     */
    public SendStatus sendWatchDail(MTDailInf dail, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // Same wrapping and task recording as sendOTA, here for a dial file.
            SendStatus status = service.sendWatchDail(dail, new OnRequestCall(new OnSendFileCallBack(callBack)));
            setFileTask(status);
            return status;
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 删除手表上某一类型的全部文件
     *
     * @param key      文件类型
     * @param callBack
     * @return
     */
    public SendStatus deleteALLTypeFile(int key, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // key is forwarded as is. This is not a transfer, so fileTask is not touched.
            return service.deleteALLTypeFile(key, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 读取设备数据
     *
     * @return
     */
    public boolean readDevice() {
        if (service == null) {
            return false;
        }
        try {
            // Returns the service's boolean reply. false also covers a missing service and any
            // exception.
            return service.readDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 启动读取设备数据
     */
    public void startReadDevice(String address, long delay) {
        if (service == null) {
            return;
        }
        try {
            // address and delay are forwarded unchanged. The no-argument overload passes 30 * 1000
            // = 30000 as the delay.
            service.startReadDevice(address, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 对当前连接的设备启动读取数据
     */
    public void startReadDevice() {
        // getCurrentDevice returns null when there is no service or no current device. In that
        // case the method returns without starting anything.
        BluetoothDevice device = getCurrentDevice();
        if (device == null) {
            return;
        }
        // Uses the device's address string and a delay of 30 * 1000 = 30000.
        startReadDevice(device.getAddress(), 30 * 1000);
    }

    /**
     * The contains check keeps each listener, compared by equals, in the list only once; adding it
     * again leaves the existing entry in place. A null can be added once, and dispatch skips null
     * entries.
     */
    public void addOnBindWatchCallBack(OnBindWatchCallBack callBack) {
        if (!bindCallBacks.contains(callBack)) {
            bindCallBacks.add(callBack);
        }

    }

    public void addOnChangeListener(OnBluetoothChangeListener callBack) {
        if (!changeListeners.contains(callBack)) {
            changeListeners.add(callBack);
        }

    }

    public void addOnReadDeviceCallBack(OnReadDeviceCallBack callBack) {
        if (!deviceInfListeners.contains(callBack)) {
            deviceInfListeners.add(callBack);
        }

    }

    /**
     * Removes one entry that matches by equals. Removing a listener that was never added does
     * nothing.
     */
    public void removeOnBindWatchCallBack(OnBindWatchCallBack callBack) {
        bindCallBacks.remove(callBack);

    }

    public void removeOnChangeListener(OnBluetoothChangeListener callBack) {
        changeListeners.remove(callBack);

    }

    public void removeOnReadDeviceCallBack(OnReadDeviceCallBack callBack) {
        deviceInfListeners.remove(callBack);
    }

    /**
     * 设置用户信息
     *
     * @param userInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        // Stored first so onServiceConnected can send it after a later bind. It is sent now only
        // if both the service and the info are non-null, so passing null clears the saved copy but
        // sends nothing.
        this.userInfo = userInfo;
        if (service != null && userInfo != null)
            try {
                service.setUserInfo(userInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    /**
     * 删除通知消息
     *
     * @param params
     */
    public SendStatus deleteNotice(NotifyParams params, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // A notice command forwarded with the shared null-service and RemoteException
            // defaults.
            return service.deleteNotice(params, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 同步消息
     *
     * @param params
     */
    public SendStatus syncNotice(NotifyParams params, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // Also a notice command with the same defaults; params go to the service unchanged.
            return service.syncNotice(params, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 设置用户数据
     *
     * @param userData
     */
    public SendStatus setUserData(MTUserData userData, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            return service.setUserData(userData, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    /**
     * 设置是否通知消息
     *
     * @param flag
     */
    public void openNotice(boolean flag) {
        // The toggle is sent once and not remembered. With no service the request is dropped, not
        // queued for later.
        if (service == null) {
            return;
        }
        try {
            service.openNotice(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断蓝牙是否打开了
     *
     * @return
     */
    public boolean isEnabledBluetooth() {
        // Asks the service, not the local adapter, so the result is false whenever the service is
        // unbound, even if Bluetooth is on.
        if (service == null) {
            return false;
        }
        try {
            return service.isEnabledBluetooth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否开启了通知
     *
     * @return
     */
    public boolean isOpenNotice() {
        if (service == null) {
            return false;
        }
        try {
            return service.isOpenNotice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否正在扫描设备
     *
     * @return
     */
    public boolean onIsScaning() {
        if (service == null) {
            return false;
        }
        try {
            return service.onIsScaning();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 启动扫描
     */
    public void scanBleDevice() {
        // Results come back through the IScanListener stub registered in onServiceConnected and
        // reach whatever listener setOnScanListener has set.
        if (service == null) {
            return;
        }
        try {
            service.onScanDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止扫描
     */
    public void stopBleDevice() {
        if (service == null) {
            return;
        }
        try {
            service.onStopScanDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置扫描监听
     *
     * @param listener
     */
    public void setOnScanListener(OnScanListener listener) {
        // Takes effect from the next scan event, because the stub reads this field for every
        // event. null stops delivery.
        this.listener = listener;
    }

    /**
     * 连接设备
     *
     * @param address
     * @param isAuto
     * @return
     */
    public boolean connect(String address, boolean isAuto) {
        if (service == null) {
            return false;
        }
        try {
            // The boolean is only the service's reply to the request. The actual outcome arrives
            // later through onConnected, onConnectFail or onState on the bind callbacks.
            return service.connect(address, isAuto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 取消命令即时发送
     *
     * @param key
     */
    public void cancel(long key) {
        if (service == null) {
            return;
        }
        try {
            // cancelSendTask passes the id held in fileTask here.
            service.cancel(key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public SendStatus cancelSync(final int key, OnMTRequestCallBack requestCallBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // Takes an int and a callback and returns a SendStatus, unlike cancel. cancelSendTask
            // passes the task type with a null callback, and OnRequestCall skips a null callback.
            return service.cancelSync(key, new OnRequestCall(requestCallBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    public void onCancelUpOta() {
        // Cancels through the HTTP loader, not the watch service.
        httpOtaUpLoader.onCancel();
    }

    public SendStatus setWeather(String params, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            return service.setWeather(params, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    public SendStatus setCurrentTime(OnMTRequestCallBack callBack) {
        // Builds the time JSON with DataFactory.creatTimeJson and passes it to the string
        // overload.
        return setCurrentTime(DataFactory.creatTimeJson(), callBack);
    }

    public SendStatus setCurrentTime(String json, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            return service.setCurrentTime(json, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    public SendStatus modyBluetoothName(String macOrName, OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // The single string argument is forwarded to the service unchanged.
            return service.modyBluetoothName(macOrName, new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    public boolean isConnected() {
        if (service == null) {
            return false;
        }
        try {
            // A live remote query on every call; the result is not cached here.
            return service.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isConnecting() {
        if (service == null) {
            return false;
        }
        try {
            // Also a live remote query. onServiceConnected uses it to decide whether to replay
            // onState.
            return service.isConnecting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 全部断开连接
     */
    public void disconnectAll() {
        if (service == null) {
            return;
        }
        try {
            service.disconnectAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开指定设备的连接
     *
     * @param address
     */
    public void disconnect(String address) {
        if (service == null) {
            return;
        }
        try {
            service.disconnect(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BluetoothDevice getCurrentDevice() {
        if (service == null) {
            return null;
        }
        try {
            // null means the service is unbound, the call threw, or the service has no current
            // device.
            return service.getCurrentDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public MTDeviceInf getDeviceInf() {
        if (service == null) {
            return null;
        }
        try {
            return service.getDeviceInf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public SendStatus onUnbindWatch(OnMTRequestCallBack callBack) {
        if (service == null) {
            return new SendStatus(-1, -1);
        }
        try {
            // A command sent to the service and reported through the callback. It does not unbind
            // from the Android service; only release does that.
            return service.onUnbindWatch(new OnRequestCall(callBack));
        } catch (RemoteException e) {
            e.printStackTrace();
            return new SendStatus(-1, -1);
        }
    }

    public void enableBluetooth() {
        if (service == null) {
            return;
        }
        try {
            service.enableBluetooth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有文件传送任务
     *
     * @return
     */
    public boolean isSendFileTask() {
        // Tests only the id. Every end path in this class sets the slot back to (-1, -1).
        return fileTask.getId() != -1;
    }

    public long getTaskId() {
        return fileTask.getId();
    }

    public int getTaskType() {
        return fileTask.getType();
    }

    public void cancelSendTask() {
        // Sends both cancel forms, one by id and one by type, then clears the slot without waiting
        // for a reply. With no task running, both calls receive -1.
        cancel(getTaskId());
        cancelSync(getTaskType(), null);
        setFileTask(new SendStatus(-1, -1));
    }

    /**
     * 释放服务
     */
    public void release() {
        // Disconnects first, while service is still set. It then drops all listeners and unbinds;
        // fileTask is not reset here.
        disconnectAll();
        synchronized (bindCallBacks) {
            bindCallBacks.clear();
        }
        synchronized (changeListeners) {
            changeListeners.clear();
        }
        synchronized (deviceInfListeners) {
            deviceInfListeners.clear();
        }

        listener = null;
        unbind();
    }

    /***************************非蓝牙SDK方法*************************************/
    /**
     * 获取网络版本ota
     */
    public void loadVersion(String code, final HttpOtaUpLoader.OnOtaNetCallBack callBack) {
        // Sends a fixed platform string and the caller's code to the loader. Both outcomes are
        // posted to the main thread, where a null callback is skipped.
        httpOtaUpLoader.loadVersion("MT2523", code, new HttpOtaUpLoader.OnOtaNetCallBack() {
            @Override
            public void onFail(final int code, final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFail(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final NetOtaMode.DataBean dataBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess(dataBean);
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载最新版本的ota到本地
     *
     * @param dataBean
     * @param callBack
     */
    public void downLoadOta(final NetOtaMode.DataBean dataBean, final OnDownOtaListener callBack) {
        // Builds the target path as an ota entry under the app's cache directory. This needs init
        // to have set mtContext.
        String ota = mtContext.get().getCacheDir().getPath() + File.separator + "ota";
        // Each of the three download events, fail, complete and progress, is posted to the main
        // thread before it reaches the app listener.
        httpOtaUpLoader.downLoad(dataBean, ota, new OnDownOtaListener() {
            @Override
            public void onFail(final int statue, final Throwable e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFail(statue, e);
                        }
                    }
                });
            }

            @Override
            public void onComplete(final NetOtaMode.DataBean dataBean, final MTOtaInf inf) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onComplete(dataBean, inf);
                        }
                    }
                });

            }

            @Override
            public void onProgress(final long total, final long length, final long speek) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onProgress(total, length, speek);
                        }
                    }
                });
            }
        });
    }

    public boolean isDowning() {
        // Reports the HTTP loader's download state, which is separate from the fileTask slot.
        return httpOtaUpLoader.hasDownIng();
    }
}
