/*
 * Runs a bound Android service that opens, tracks and closes BLE GATT client connections to
 * several devices at once, keyed by device address. A connect call checks limits, then runConnect
 * starts connectGatt on a worker thread and arms a single timeout. The shared gattCallback sends
 * each connection change to the success, failure or disconnect handler. Those handlers update the
 * per-address state map, start or stop the RSSI, read and MTU timers, and pass GATT events to the
 * one BleClientCallBack installed through LocalBinder. Addresses in the auto-reconnect list are
 * retried round-robin by a periodic timer, and adapter on/off broadcasts tear connections down or
 * restart that timer. initialize() must return 0 before any connect, read or write, because it
 * sets the adapter they use.
 */
package com.android.mt.watch.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.android.mt.watch.api.MTUUID;
import com.android.mt.watch.ble.callback.BleClientCallBack;
import com.android.mt.watch.ble.callback.OnBluetoothChangeListener;
import com.android.mt.watch.ble.callback.OnConnectingListener;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.utils.DataUtil;
import com.android.mt.watch.utils.GattUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Bound service that owns every GATT connection, keyed by device address. mHashStateMap is guarded
 * by its own monitor and mGattList by its own, so code that needs both takes mGattList first.
 */
public class MTBleServie extends Service {

    private final static String TAG = "MTBleServie: ";

    /**
     * Single receiver of the forwarded GATT events; while it is null, events are dropped.
     */
    private BleClientCallBack bleClientCallBack;

    /**
     * Partial wake lock taken in onCreate and released in onDestroy, so the CPU keeps running
     * timers and callbacks while the service lives.
     */
    private PowerManager.WakeLock wakeLock;

    private LocalBinder binder = new LocalBinder();

    private BluetoothAdapter mBleAdapter;
    private BluetoothManager mBleManager;
    /**
     * Open GATT handles, at most one per address as enforced by connect, and no more than maxCount
     * of them. The runConnect worker thread adds entries; closeBluetoothGatt, disOffconnect and
     * release remove them.
     */
    private List<BluetoothGatt> mGattList = new ArrayList<>();
    /**
     * Addresses to reconnect automatically. It is copy-on-write because the auto timer thread
     * iterates it while other threads add and remove entries.
     */
    private List<String> mAutoList = new CopyOnWriteArrayList<>();
    /**
     * Maps an address to a BLE_STATE_* value, and a missing entry reads as disconnected.
     * runConnect sets entries to CONNECTING and success sets them to CONNECTED; failure,
     * disconnect and a non-auto timeout remove them.
     */
    private HashMap<String, Integer> mHashStateMap = new HashMap<>();
    /**
     * Last MTU reported by onMtuChanged for any device; one shared value, 20 until a negotiation
     * reports back.
     */
    private int mMtu = 20;

    /**
     * Values stored in mHashStateMap and returned by getConnectionState.
     */
    private static final int BLE_STATE_DISCONNECTED = 0;
    private static final int BLE_STATE_CONNECTING = 1;
    private static final int BLE_STATE_CONNECTED = 2;
    private static final String BLE_FEATURENAME = "android.hardware.bluetooth_le"; // 检测手机是否支持BLE4.0的常量

    /**
     * True from runConnect until the attempt on mCurrDevice succeeds, fails, times out or is
     * abandoned; checked by runConnect and by the cleanup in disconnect and setAutoConnect.
     */
    private boolean isConnect = false;
    private Boolean isConnected = false;
    /**
     * Connection timeout in milliseconds; together with the start delay, it also sets the
     * auto-reconnect timer period.
     */
    private long connectTimeOut = 10000; // 默认10秒
    /**
     * outTimer is the single pending connect timeout; autoTimer is the round-robin reconnect
     * timer, non-null only while it is scheduled.
     */
    private Timer outTimer, autoTimer;// 连接超时

    /**
     * Per-address periodic timers; there is at most one per address, because the start methods
     * skip an address that already has a timer.
     */
    private HashMap<String, Timer> mHashRssi = new HashMap<String, Timer>();//rssi定时器
    private HashMap<String, Timer> mHashDevice = new HashMap<>();//数据更新定时器

    private boolean isAutoGetRssi = false;
    /**
     * Cap on open GATT handles in connect and on the auto list size in connect(List).
     */
    private int maxCount = 4;
    private OnBluetoothChangeListener changeListener;
    private OnConnectingListener connectingListener;
    /**
     * Device of the most recent runConnect attempt; onTimeOut and the isConnect cleanup apply only
     * to this device.
     */
    private BluetoothDevice mCurrDevice;


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Creates and acquires the lock once; later calls do nothing because wakeLock is then
     * non-null. acquire() is given no timeout, so the lock stays held until onDestroy releases it.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, MTBleServie.class.getName());
            if (null != wakeLock) wakeLock.acquire();
        }
    }

    /**
     * Returns true when every auto-reconnect address is connected, and also for an empty list; the
     * auto timer uses it to stop itself.
     */
    private boolean checkAutoState() {
        boolean check = true;
        for (String address : mAutoList) {
            if (getConnectionState(address) != BLE_STATE_CONNECTED) {
                check = false;
                break;
            }
        }
        return check;
    }

    /**
     * Retry timer that repeats requestMtu after a connection until onMtuChanged arrives or the
     * attempts run out.
     */
    private Timer mtuTimer;
    private final int MTU_SIZE = 512;
    private final int MAX_MTUCOUNT = 50;
    /**
     * Request attempts made in the current MTU retry; reset to 0 whenever the retry stops.
     */
    private final AtomicInteger mtuCount = new AtomicInteger(0);
    /**
     * Main-thread handler used only to post the delayed disconnectAll when MTU attempts run out;
     * stopRequestMTU clears everything posted to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Runs on the outTimer thread connectTimeOut ms after runConnect armed it. If mCurrDevice has
     * reached CONNECTED, nothing is undone. Otherwise its handle is closed, and then one of two
     * things happens. An auto address gets the reconnect timer and keeps its CONNECTING entry,
     * which is not CONNECTED, so the timer retries it. Any other address loses its state entry and
     * the client gets onConnectTimeOut.
     */
    private void onTimeOut() {
        if (mBleManager != null && mCurrDevice != null) {
            synchronized (mGattList) {
            synchronized (mHashStateMap) {
                Integer state = mHashStateMap.get(mCurrDevice.getAddress());
                if (state != null && state == BLE_STATE_CONNECTED) {

                } else {
                    // 关闭Gatt
                    closeBluetoothGatt(mCurrDevice.getAddress());
                    if (mAutoList.contains(mCurrDevice.getAddress())) {
                        startAutoTimer(100);
                    } else {
                        MTLog.e(TAG, "onTimeOut 连接超时: " + mCurrDevice.getAddress());
                        mHashStateMap.remove(mCurrDevice.getAddress());
                        if (bleClientCallBack != null)
                            bleClientCallBack.onConnectTimeOut(mCurrDevice.getAddress());
                    }
                }
            }
            }
        }
        // Cleared whatever the outcome, so a later runConnect is not held back. stopOutTimer here
        // cancels the timer this task runs on, which java.util.Timer allows.
        isConnect = false;
        stopOutTimer();
    }

    public void setChangeListener(OnBluetoothChangeListener onBluetoothChangeListener) {
        this.changeListener = onBluetoothChangeListener;
    }

    /**
     * 监听蓝牙广播
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, intentFilter);
    }

    /**
     * Teardown for onDestroy: it stops all timers, forgets all states, asks every device to
     * disconnect, then closes and drops the handles. disconnectAll also empties the auto list, so
     * no reconnection is scheduled afterwards.
     */
    private void release() {
        stopRequestMTU();
        stopAllReadRssi();
        stopAllReadDevice();
        synchronized (mHashStateMap) {
            mHashStateMap.clear();
        }
        disconnectAll();
        synchronized (mGattList) {
            for (BluetoothGatt gatt : mGattList) {
                if (gatt != null) gatt.close();
            }
            mGattList.clear();
        }
        stopOutTimer();
        stopAutoTimer();
    }

    /**
     * Starts one connection attempt and returns true once the worker thread is launched, without
     * waiting; the result arrives in gattCallback. The early false return happens only when the
     * adapter is off and isConnect already flags an attempt.
     */
    private boolean runConnect(final String address, boolean isAutoConnect) {
        if (!mBleAdapter.isEnabled() && isConnect) {
            return false;
        }
        isConnect = true;
        try {
            // The worker records CONNECTING, notifies connectingListener, calls connectGatt with
            // autoConnect false and stores the handle. It then makes the device mCurrDevice and
            // arms the timeout, which replaces any timeout still pending for an earlier device.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BluetoothDevice device = mBleAdapter.getRemoteDevice(address);
                    synchronized (mHashStateMap) {
                        mHashStateMap.put(device.getAddress(), BLE_STATE_CONNECTING);
                    }
                    if (connectingListener != null) connectingListener.onConnecting(device);
                    synchronized (mGattList) {
                        BluetoothGatt gatt = device.connectGatt(MTBleServie.this, false, gattCallback);
                        if (gatt != null) mGattList.add(gatt);
                        mCurrDevice = device;
                        startOutTimer();
                    }
                }
            }).start();
            // Updated on the caller's thread, possibly before the worker runs. True adds the
            // address for reconnection; false removes it, so a manual connect cancels earlier
            // auto-reconnect for that address.
            if (isAutoConnect) {
                if (!mAutoList.contains(address)) {
                    mAutoList.add(address);
                }
            } else {
                if (mAutoList.contains(address)) {
                    mAutoList.remove(address);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates the reconnect timer only when none exists, so while one runs, later calls and their
     * delays are ignored. The first tick comes after time ms, then one every connectTimeOut + time
     * ms. With time 100 and the default 10000, ticks fall at 100, 10200 and 20300 ms, giving each
     * attempt a full timeout before the next.
     */
    private void startAutoTimer(long time) {
        if (autoTimer == null) {
            autoTimer = new Timer();
            autoTimer.schedule(new TimerTask() {

                // Round-robin position kept across ticks, so each tick resumes after the address
                // tried last.
                public int index = 0;

                @Override
                public void run() {
                    // The timer stops itself when the adapter is off, the list is empty, or every
                    // listed address is already connected.
                    if (!mBleAdapter.isEnabled() || mAutoList.size() == 0 || checkAutoState()) {
                        stopAutoTimer();
                    } else {
                        boolean isConnected = false;
                        // Walks from index until it finds an address that is not CONNECTED and
                        // starts a connect for it, so there is at most one attempt per tick.
                        // Example: with list [A, B, C], index 0, A connected and B not, A is
                        // skipped and B is connected. index then moves to 2, so the next tick
                        // starts at C. The catch resets index when the list shrank under it.
                        while (!isConnected && !mAutoList.isEmpty()) {
                            String address = null;
                            try {
                                address = mAutoList.get(index);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                index = 0;
                                continue;
                            }
                            if (getConnectionState(address) != BLE_STATE_CONNECTED) { // 该设备未连接
                                MTLog.e(TAG, address + " :正在自动连接...");
                                // Set before connect is called, so the loop ends even when connect
                                // returns false.
                                isConnected = true;
                                connect(address, true);
                            }
                            // Wraps to 0 after the last element.
                            if (index < mAutoList.size() - 1) {
                                index += 1;
                            } else {
                                index = 0;
                            }
                        }
                    }
                }
            }, time, connectTimeOut + time);
        }
    }

    /**
     * Cancels any pending timeout first, so only the most recent attempt is timed; the one-shot
     * task calls onTimeOut after connectTimeOut ms.
     */
    private void startOutTimer() {
        stopOutTimer();
        if (outTimer == null) {
            outTimer = new Timer();
            outTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onTimeOut();
                }
            }, connectTimeOut);
        }
    }

    /**
     * Shared by every handle opened in runConnect. Callbacks tell devices apart by address, and
     * the data callbacks below forward each event with that address first when bleClientCallBack
     * is set.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // 连接状态改变
            // newState:0 断开连接
            // newState:2 已连接
            if (connectingListener != null)
                connectingListener.onStopConnect(gatt.getDevice());
            String address = gatt.getDevice().getAddress();
            // connectingListener.onStopConnect has already fired for this change. With
            // GATT_SUCCESS, connected goes to the success handler, disconnected goes to the
            // disconnect handler after MTU retries stop, and other states are ignored. Any other
            // status goes to the failure handler whatever newState is.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothGatt.STATE_CONNECTED:
                        connectBluetoothGattSuccess(gatt, status, newState);
                        break;
                    case BluetoothGatt.STATE_DISCONNECTED:
                        stopRequestMTU();
                        MTLog.e(TAG, "连接断开: " + address + " status=" + status + " newState=" + newState);
                        disConnectBluetoothGatt(gatt, status, newState);
                        break;
                    default:
                        break;
                }
            } else {
                // stopRequestMTU is not per device, so a failure on one device also ends an MTU
                // retry running for another.
                stopRequestMTU();
                MTLog.e(TAG, "连接失败: " + address + " status=" + status + " newState=" + newState);
                connectBluetoothGattFail(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // GATT客户端已收到来自此远程设备的GATT服务器的响应的是指
            // BluetoothGatt -GATT客户端
            // status -GATT操作的状态。BluetoothGatt.GATT_SUCCESS表示操作成功
            String address = gatt.getDevice().getAddress();
            // A failed discovery is reported through onServicesUndiscovered instead of
            // onServicesDiscovered.
            if (bleClientCallBack != null) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    bleClientCallBack.onServicesDiscovered(address, gatt, status);
                } else {
                    bleClientCallBack.onServicesUndiscovered(address, gatt, status);
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // 成功读取的结果
            // BluetoothGatt-GATT客户端
            // characteristic-来自GATT操作的信
            // status-GATT操作的状态。BluetoothGatt.GATT_SUCCESS表示操作成功
            String address = gatt.getDevice().getAddress();
            if (bleClientCallBack != null)
                bleClientCallBack.onCharacteristicRead(
                        address, gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // BluetoothGatt -GATT客户端
            // characteristic -执行写操作的特性
            // status -GATT操作的状态。BluetoothGatt.GATT_SUCCESS表示操作成功
            String address = gatt.getDevice().getAddress();
            if (bleClientCallBack != null)
                bleClientCallBack.onCharacteristicWrite(address, gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // GATT客户机检索到一个已通知的具体特征的值
            // gatt- GATT客户端
            // characteristic -特征值被更改
            String address = gatt.getDevice().getAddress();
            if (bleClientCallBack != null)
                bleClientCallBack.onCharacteristicChanged(address, gatt, characteristic);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // 在执行读取指定描述符的请求的结果时调用
            // gatt -GATT客户端
            // descriptor -来自GATT操作的描述符
            // status - BluetoothGatt.GATT_SUCCESS表示阅读操作
            String address = gatt.getDevice().getAddress();
            if (bleClientCallBack != null)
                bleClientCallBack.onDescriptorRead(address, gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // 执行对给定描述符的写操作的结果时调用
            // gatt -GATT客户端
            // descriptor -来自GATT操作的描述符
            // status -GATT操作的状态。BluetoothGatt.GATT_SUCCESS表示操作成功
            String address = gatt.getDevice().getAddress();
            if (bleClientCallBack != null)
                bleClientCallBack.onDescriptorWrite(address, gatt, descriptor, status);
        }

        // Results of the reads started by the RSSI timers in startReadRssi arrive here.
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            // 读取对给定操作的远程rssi的结果时调用
            // gatt -GATT客户端
            // rssi -来自GATT操作的远程rssi
            // status -BluetoothGatt。如果操作成功，则返回GATT_SUCCESS
            String address = gatt.getDevice().getAddress();
            if (bleClientCallBack != null)
                bleClientCallBack.onReadRemoteRssi(address, gatt, rssi, status);
        }

        // Any MTU callback, whatever its status, ends the retry timer and overwrites mMtu, the one
        // value getMtu returns for all devices.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            stopRequestMTU();
            MTLog.e("mtu更新成功", "mtu==" + mtu);
            String address = gatt.getDevice().getAddress();
            mMtu = mtu;
            if (bleClientCallBack != null)
                bleClientCallBack.onMtuChanged(address, gatt, mtu, status);
        }
    };


    /**
     * 开始mtu申请定时
     */
    private void startRequestMTU(final String address) {
        // Calls requestMtu(address, 512) every 100 ms after a 300 ms delay, and each tick counts
        // one attempt. After 50 unanswered attempts, the 51st tick (at 300 + 50 × 100 = 5300 ms)
        // resets the count, posts disconnectAll 100 ms later on the main thread and cancels
        // itself. onMtuChanged or a disconnect calls stopRequestMTU, which also removes that
        // pending disconnectAll.
        stopRequestMTU();
        mtuTimer = new Timer();
        mtuTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mtuCount.get() >= MAX_MTUCOUNT) {
                    Log.e(TAG, "申请==: " + mtuCount.get());
                    mtuCount.set(0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            disconnectAll();
                        }
                    }, 100);
                    cancel();
                } else {
                    mtuCount.set(mtuCount.get() + 1);
                    boolean succeed = requestMtu(address, MTU_SIZE);
                    MTLog.e("mtu申请次数  :" + succeed + "==" + mtuCount.get());
                    // A false return ends the retry without disconnecting, for example once the
                    // handle is closed and getBluetoothGatt returns null.
                    if (!succeed) {
                        cancel();
                        mtuCount.set(0);
                    }
                }
            }
        }, 300, 100);
    }

    private void stopAutoTimer() {
        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }
    }

    private void stopOutTimer() {
        if (outTimer != null) {
            outTimer.cancel();
            outTimer = null;
        }
    }

    /**
     * Resets the attempt count before cancelling, so a later startRequestMTU begins at zero.
     */
    private void stopRequestMTU() {
        mtuCount.set(0);
        // Passing null removes every callback on this handler, and the only one it ever holds is
        // the pending disconnectAll.
        handler.removeCallbacksAndMessages(null);
        if (mtuTimer != null) {
            mtuTimer.cancel();
            mtuTimer = null;
        }
    }

    public void setAutoGetRssi(boolean autoGetRssi) {
        isAutoGetRssi = autoGetRssi;
    }

    /**
     * Returns 0 on success, 1 when the device lacks the BLE feature, 2 when no BluetoothManager is
     * available and 3 when it has no adapter. mBleAdapter is set only here, and connecting and the
     * auto timer use it.
     */
    @SuppressLint("WrongConstant")
    public int initialize() {
        if (!getPackageManager().hasSystemFeature(BLE_FEATURENAME)) {
            return 1;
        }
        if (mBleManager == null) {
            mBleManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBleManager == null) {
                MTLog.w(TAG, "initialize()  BluetoothManager is null");
                return 2;
            }
        }
        mBleAdapter = mBleManager.getAdapter();
        if (mBleAdapter == null) {
            MTLog.w(TAG, "initialize()  BluetoothAdapter is null");
            return 3;
        }
        return 0;
    }

    /**
     * when the first disconnection time, call the method can make the device was connected
     *
     * @param params devices address
     */
    public void connect(List<String> params) {
        // Adds new addresses to the auto list until it holds maxCount entries, skipping
        // duplicates, then starts the reconnect timer 100 ms later; the timer does the actual
        // connects. Example with maxCount 4 and three addresses listed: params [X, Y] adds X, then
        // stops at Y because the list is full. If X were already listed, Y would be added instead.
        if (params == null || params.size() == 0) return;
        try {
            int i = 0;
            while (i < params.size()) {
                if (mAutoList.size() < maxCount) {
                    if (!mAutoList.contains(params.get(i))) {
                        mAutoList.add(params.get(i));
                    }
                } else {
                    break;
                }
                ++i;
            }
            startAutoTimer(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a non-success status. The timeout and isConnect are cleared only when the failing
     * device is the one being connected. Polling timers stop and the state entry is dropped before
     * any callback, so clients querying state see the device as disconnected. The handle is closed
     * last.
     */
    public void connectBluetoothGattFail(BluetoothGatt gatt, int status, int newStates) {
        String address = gatt.getDevice().getAddress();
        if (mCurrDevice != null && mCurrDevice.getAddress().equals(address)) {
            stopOutTimer();
            isConnect = false;
        }
        stopReadRssi(address);
        stopReadDevice(address);
        synchronized (mHashStateMap) {
            mHashStateMap.remove(address);
        }
        // newStates 0 is STATE_DISCONNECTED. With the adapter on, an auto address then gets the
        // reconnect timer, and the client gets onDisConnected before the onConnectionError that
        // every failure receives.
        if (newStates == 0) {
            MTLog.e(TAG, "disconnect: " + address);
            if (mBleAdapter.isEnabled()) { // 如果有开启蓝牙
                if (mAutoList.contains(address)) { // 自动重连
                    startAutoTimer(100);
                }
                if (mBleAdapter.isEnabled()) { // 如果有开启蓝牙
                    if (bleClientCallBack != null)
                        bleClientCallBack.onDisConnected(address, gatt, status, newStates);
                }
            }
        }
        if (bleClientCallBack != null)
            bleClientCallBack.onConnectionError(address, status, newStates);
        closeBluetoothGatt(address);
    }

    /**
     * Handles a successful connect: it ends the timeout, starts service discovery, marks the
     * address CONNECTED, optionally starts RSSI polling, starts the MTU retry and then tells the
     * client.
     */
    public void connectBluetoothGattSuccess(BluetoothGatt gatt, int status, int newStates) {
        String address = gatt.getDevice().getAddress();
        stopOutTimer();
        isConnect = false;
        // discoverServices() is called while the log message is built, and that call is what
        // starts discovery, whose result arrives in onServicesDiscovered. It has to stay if the
        // log line changes.
        MTLog.e(TAG, "discoverServices: " + gatt.discoverServices() + "==" + address);
        synchronized (mHashStateMap) {
            mHashStateMap.put(address, BLE_STATE_CONNECTED);
        }
        // startReadRssi(1000) covers every connected handle, but addresses that already have a
        // timer are skipped, so only new ones start polling each second.
        if (isAutoGetRssi) startReadRssi(1000);
        startRequestMTU(address);

        if (bleClientCallBack != null)
            bleClientCallBack.onConnected(address, gatt, status, newStates);
    }

    /**
     * Handles a clean disconnect. It clears the timeout if this was the pending device, stops
     * polling, drops the state and notifies the client while the adapter is on. Then it schedules
     * reconnection for auto addresses and finally closes and drops the handle. An address taken
     * off the auto list beforehand, as disconnect(address) does, is not reconnected.
     */
    public void disConnectBluetoothGatt(BluetoothGatt gatt, int status, int newStates) {
        String address = gatt.getDevice().getAddress();
        if (mCurrDevice != null && mCurrDevice.getAddress().equals(address)) {
            stopOutTimer();
            isConnect = false;
        }
        stopReadRssi(address);
        stopReadDevice(address);
        synchronized (mHashStateMap) {
            mHashStateMap.remove(address);
        }
        if (mBleAdapter.isEnabled()) { // 如果有开启蓝牙
            if (bleClientCallBack != null)
                bleClientCallBack.onDisConnected(address, gatt, status, newStates);
        }
        if (mBleAdapter.isEnabled()) { // 如果有开启蓝牙
            if (mAutoList.contains(address)) { // 自动重连
                startAutoTimer(100);
            }
        }
        closeBluetoothGatt(address);
    }

    /**
     * Runs when the adapter is turning off. Every handle is reported disconnected with status and
     * state -1, then disconnected, closed and dropped. The auto list is kept, so the receiver's
     * STATE_ON branch can reconnect those addresses.
     */
    public void disOffconnect() {
        try {
            synchronized (mHashStateMap) {
                mHashStateMap.clear();
            }
            synchronized (mGattList) {
                for (BluetoothGatt gatt : mGattList) {
                    if (gatt != null) {
                        if (bleClientCallBack != null)
                            bleClientCallBack.onDisConnected(gatt.getDevice().getAddress(), gatt, -1, -1);
                        gatt.disconnect();
                        gatt.close();
                    }
                }
                mGattList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭gatt 断开连接
     */
    public void closeBluetoothGatt(String address) {
        // Closes and removes only the first handle for the address; with no match the list is
        // unchanged. Called from the timeout, failure and disconnect paths and from connect before
        // a new attempt.
        synchronized (mGattList) {
            try {
                int position = -1;
                int i = 0;
                while (i < mGattList.size()) {
                    BluetoothGatt gatt = mGattList.get(i);
                    if (gatt != null && gatt.getDevice().getAddress().equals(address)) {
                        // 断开连接的位置
                        position = i;
                        gatt.disconnect();
                        gatt.close();
                    }
                    if (position > -1) {
                        break;
                    }
                    ++i;
                }
                if (position > -1) {
                    mGattList.remove(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止该设备重连
     */
    public void disconnect(String address) {
        // Takes the address off auto-reconnect first, so the disconnect callback that follows does
        // not schedule a retry, then asks the device to disconnect. The handle is left for
        // disConnectBluetoothGatt to close when that callback arrives. A pending attempt on this
        // address also loses its timeout.
        synchronized (mGattList) {
            try {
                setAutoConnect(address, false);
                for (BluetoothGatt gatt : mGattList) {
                    if (gatt.getDevice().getAddress().equals(address)) {
                        gatt.disconnect();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isConnect && mCurrDevice != null && mCurrDevice.getAddress().equals(address)) {
                stopOutTimer();
                isConnect = false;
            }
        }
    }

    /**
     * 断开所有连接
     */
    public void disconnectAll() {
        // Asks every device to disconnect and empties the auto list, so the resulting disconnect
        // callbacks close handles without scheduling reconnection. Also used when MTU attempts run
        // out.
        synchronized (mGattList) {
            try {
                for (BluetoothGatt gatt : mGattList) {
                    if (gatt != null) {
                        gatt.disconnect();
                        MTLog.e("关闭所有连接");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAutoList.clear();
            stopAutoTimer();
            stopOutTimer();
            isConnect = false;
        }
    }

    /**
     * 获得连接的BluetoothGatt
     */
    public BluetoothGatt getBluetoothGatt(String address) {
        // Returns the first handle whose device matches, or null when none does or the scan
        // throws.
        synchronized (mGattList) {
            try {
                for (BluetoothGatt gatt : mGattList) {
                    if (gatt.getDevice().getAddress().equals(address)) {
                        return gatt;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取连接上的设备
     */
    public List<BluetoothDevice> getConnectedDevices() {
        // Builds a fresh list of devices whose state is CONNECTED; CONNECTING entries are left
        // out.
        List<BluetoothDevice> deviceList = new ArrayList<>();
        synchronized (mHashStateMap) {
            try {
                for (Map.Entry<String, Integer> entry : mHashStateMap.entrySet()) {
                    BluetoothDevice device = mBleAdapter.getRemoteDevice(entry.getKey());
                    Integer state = entry.getValue();
                    if (state != null && state == BLE_STATE_CONNECTED) {
                        deviceList.add(device);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceList;
    }

    /**
     * 获取该设备的连接状态
     */
    public int getConnectionState(String address) {
        // Unknown addresses, including null, read as BLE_STATE_DISCONNECTED (0).
        synchronized (mHashStateMap) {
            try {
                Integer state = mHashStateMap.get(address);
                return (state == null) ? BLE_STATE_DISCONNECTED : state;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return BLE_STATE_DISCONNECTED;
        }
    }

    public int getMtu() {
        return mMtu;
    }

    public boolean isConnected(String address) {
        return getConnectionState(address) == BLE_STATE_CONNECTED;
    }

    /**
     * 向特征写入数据
     * write 2AE0
     */
    public boolean writeTo2AE0(String address, byte[] bytes) {
        // Each writeTo2AE* method logs the bytes as hex and writes them to its own characteristic
        // of MTUUID.MAIN_SERVICE. WRITE_TYPE_DEFAULT asks the device for a write response, and the
        // outcome comes back through onCharacteristicWrite.
        MTLog.d(TAG, "2ae0发送:" + DataUtil.byteToHex(bytes));
        return write(address, bytes, MTUUID.MAIN_SERVICE, MTUUID.WRITE_FILE_CHARACT, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * 向特征写入数据
     * write 2AE1
     */
    public boolean writeTo2AE1(String address, byte[] bytes) {
        MTLog.d(TAG, "2ae1发送:" + DataUtil.byteToHex(bytes));
        return write(address, bytes, MTUUID.MAIN_SERVICE, MTUUID.WRITE_NOTICE_CHARACT, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * 向特征写入数据
     * write 2AE3
     */
    public boolean writeTo2AE3(String address, byte[] bytes) {
        MTLog.d(TAG, "2ae3发送:" + DataUtil.byteToHex(bytes));
        return write(address, bytes, MTUUID.MAIN_SERVICE, MTUUID.WRITE_CHARACT, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * 向特征写入数据
     * write 2AE4
     */
    public boolean writeTo2AE4(String address, byte[] bytes) {
        MTLog.d(TAG, "2ae4发送:" + DataUtil.byteToHex(bytes));
        return write(address, bytes, MTUUID.MAIN_SERVICE, MTUUID.WRITE_JSON_CHARACT, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * 向特征写入数据
     */
    public boolean send(String address, final byte[] data) {
        // Same target and write type as writeTo2AE3, without logging.
        return write(address, data, MTUUID.MAIN_SERVICE, MTUUID.WRITE_CHARACT, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * 系统广播接收器
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra reads as STATE_OFF, and the listener hears every state before
                // the service reacts to it.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                MTLog.e("蓝牙状态==", state + "====" + action);
                if (changeListener != null) changeListener.onStateChange(state);
                // TURNING_OFF tears down all handles, and ON restarts reconnection for listed
                // addresses after 4000 ms. Other states cause no action.
                switch (state) {
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        disOffconnect();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        if (mAutoList.size() > 0) {
                            startAutoTimer(4000);
                        }
                        break;
                }
            }
        }
    };

    public void setConnectingListener(OnConnectingListener connectingListener) {
        this.connectingListener = connectingListener;
    }

    /**
     * Adds or removes one address, and a null address is ignored. Removing the last address stops
     * the reconnect timer and abandons the attempt in flight on mCurrDevice, whichever address
     * that is. Its handle is closed unless it is already connected, and its timeout is cancelled.
     */
    public void setAutoConnect(String address, boolean isAutoConnect) {
        if (address != null) {
            if (isAutoConnect && !mAutoList.contains(address)) {
                mAutoList.add(address);
            } else if (!isAutoConnect && mAutoList.contains(address)) {
                mAutoList.remove(address);
                if (mAutoList.isEmpty()) {// 若为空则停止自动重连程序
                    stopAutoTimer();
                    if (isConnect && mCurrDevice != null) {
                        BluetoothGatt gatt = getBluetoothGatt(mCurrDevice.getAddress());
                        if (gatt != null) {
                            Integer state = getConnectionState(mCurrDevice.getAddress());
                            if (state == null || state != BLE_STATE_CONNECTED) {
                                closeBluetoothGatt(mCurrDevice.getAddress());
                            }
                        }
                        stopOutTimer();
                        isConnect = false;
                    }
                }
            }
        }
    }

    /**
     * 读取该设备的rssi
     *
     * @param period 间隔(ms)
     */
    public void startReadRssi(int period) {
        // Starts a per-device RSSI timer for each handle in CONNECTED state; periods below 1 ms
        // are ignored.
        if (period >= 1) {
            synchronized (mGattList) {
                try {
                    for (BluetoothGatt gatt : mGattList) {
                        BluetoothDevice device = gatt.getDevice();
                        Integer state = getConnectionState(device.getAddress());
                        if (state != null && state == BLE_STATE_CONNECTED) { // 连接上的设备才能读数据
                            startReadRssi(device.getAddress(), period);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取该设备的rssi
     *
     * @param period 间隔(ms)
     */
    public void startReadRssi(final String address, int period) {
        if (period >= 1) {
            // Needs an existing handle. The timer reads RSSI at once and then every period ms,
            // with results delivered to onReadRemoteRssi.
            final BluetoothGatt gatt = getBluetoothGatt(address);
            if (gatt != null) {
                Timer timer = mHashRssi.get(address);
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                boolean result = gatt.readRemoteRssi();
                                MTLog.v(TAG, "startReadRssi: " + address + " - Read rssi: " + result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A throwing read ends this device's polling and frees its map
                                // slot, so a later startReadRssi can create a new timer.
                                cancel();
                                mHashRssi.remove(address);
                            }
                        }
                    }, 0, period);
                    mHashRssi.put(address, timer);
                }
            }
        }
    }

    /**
     * 停止rssi读取
     */
    public void stopAllReadRssi() {
        // Cancels every RSSI timer and forgets them; stopReadRssi does the same for one address.
        for (Map.Entry<String, Timer> entry : mHashRssi.entrySet()) {
            Timer timer = entry.getValue();
            timer.cancel();
        }
        mHashRssi.clear();
    }

    /**
     * 停止rssi读取
     */
    public void stopReadRssi(String address) {
        Timer timer = mHashRssi.get(address);
        if (timer != null) {
            timer.cancel();
            mHashRssi.remove(address);
        }
    }

    /**
     * Works like the all-device RSSI start, but each timer reads MTUUID.READ_CHARACT through
     * readDevice.
     */
    public void startReadDevice(long period) {
        if (period >= 1) {
            synchronized (mGattList) {
                try {
                    for (BluetoothGatt gatt : mGattList) {
                        BluetoothDevice device = gatt.getDevice();
                        Integer state = getConnectionState(device.getAddress());
                        if (state != null && state == BLE_STATE_CONNECTED) { // 连接上的设备才能读数据
                            startReadDevice(device.getAddress(), period);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取该设备
     *
     * @param period 间隔(ms)
     */
    public void startReadDevice(final String address, long period) {
        // Waits 500 ms before the first read.
        startReadDevice(address, 500, period);
    }

    /**
     * 读取该设备
     *
     * @param initialDelay 第一次读取的延迟(ms)
     * @param period       间隔(ms)
     */
    public void startReadDevice(final String address, long initialDelay, long period) {
        // One timer per address, created only when the device has a handle, with results arriving
        // through onCharacteristicRead. readDevice returning false does not stop the timer; only
        // an exception does.
        if (period >= 1 && getBluetoothGatt(address) != null) {
            Timer timer = mHashDevice.get(address);
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            readDevice(address);
                        } catch (Exception e) {
                            e.printStackTrace();
                            cancel();
                            mHashDevice.remove(address);
                        }
                    }
                }, initialDelay, period);
                mHashDevice.put(address, timer);
            }
        }
    }

    /**
     * 停止读取设备数据
     */
    public void stopAllReadDevice() {
        // Cancels every read timer and empties the map; stopReadDevice does the same for one
        // address.
        for (Map.Entry<String, Timer> entry : mHashDevice.entrySet()) {
            Timer timer = entry.getValue();
            timer.cancel();
        }
        mHashDevice.clear();
    }

    /**
     * 停止读取设备数据
     */
    public void stopReadDevice(String address) {
        Timer timer = mHashDevice.get(address);
        if (timer != null) {
            timer.cancel();
            mHashDevice.remove(address);
        }
    }

    /**
     * 连接新设备
     */
    public boolean connect(String address, boolean isAutoConnect) {
        // Returns false for an empty address, a connected address, a full handle list or a failed
        // launch. A handle that is not CONNECTED, such as one from a timed-out attempt, is closed
        // first so the attempt starts fresh. Example with maxCount 4: four open handles for other
        // devices give false, while three start a new attempt through runConnect.
        if (address == null || address.length() == 0) return false;
        if (!isConnected(address)) {
            closeBluetoothGatt(address);
        }
        synchronized (mGattList) {
            try {
                // A matching handle left after that close blocks a second connection to the same
                // address.
                for (BluetoothGatt gatt : mGattList) {
                    if (gatt != null && gatt.getDevice().getAddress().equals(address)) {
                        return false;
                    }
                }
                if (mGattList.size() >= maxCount) {
                    MTLog.e(TAG, "connet: 连接数量已上限 max=" + maxCount);
                    return false;
                }
                return runConnect(address, isAutoConnect);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 在蓝牙开启状态下才可以调用，否则返会false
     */
    public boolean read(String address, UUID serviceUuid, UUID characUuid) {
        // Returns whether the read request was started, and false when there is no handle or the
        // characteristic is not found. The value arrives through onCharacteristicRead.
        BluetoothGatt gatt = getBluetoothGatt(address);
        if (gatt != null) {
            BluetoothGattCharacteristic charact = GattUtil.getGattCharacteristic(gatt, serviceUuid, characUuid);
            if (charact == null) return false;
            return gatt.readCharacteristic(charact);
        }
        return false;
    }

    /**
     * Read used by the periodic device timers.
     */
    public boolean readDevice(String address) {
        return read(address, MTUUID.MAIN_SERVICE, MTUUID.READ_CHARACT);
    }

    public boolean write(String address, byte[] bytes, UUID serviceUuid, UUID characUuid, int writeType) {
        // Writes only to CONNECTED addresses with non-empty data; a characteristic that is not
        // found makes send return false.
        if (!isConnected(address)) return false;
        try {
            if (address == null || address.length() == 0 || bytes == null || bytes.length == 0)
                return false;
            final BluetoothGatt gatt = getBluetoothGatt(address);
            if (gatt != null) {
                BluetoothGattCharacteristic characteristic = GattUtil.getGattCharacteristic(gatt,
                        serviceUuid,
                        characUuid);
                return send(gatt, characteristic, bytes, writeType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean send(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data, int writeType) {
        try {
            if (gatt != null && characteristic != null && data != null && data.length > 0) {
                // Write type and value are set on the characteristic object just before
                // writeCharacteristic. The return tells only whether the write was initiated, not
                // whether the device accepted it.
                characteristic.setWriteType(writeType);
                characteristic.setValue(data);
                return gatt.writeCharacteristic(characteristic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 申请mtu大小
     */
    public boolean requestMtu(String address, int mtuSize) {
        // Empty addresses and sizes below 20 are rejected; the granted MTU comes back through
        // onMtuChanged.
        if (address == null || address.length() == 0 || mtuSize < 20) return false;
        final BluetoothGatt gatt = getBluetoothGatt(address);
        if (gatt != null) return gatt.requestMtu(mtuSize);
        return false;
    }

    public boolean onEnableNotification(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic,
                                        BluetoothGattDescriptor descriptor,
                                        boolean enabled) {
        if (characteristic == null || descriptor == null) return false;
        try {
            // Writes the enable or disable value to the descriptor on the device, then turns local
            // notification delivery on or off. The descriptor write's result arrives in
            // onDescriptorWrite, and the value returned here is that of
            // setCharacteristicNotification.
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE :
                    BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
            return gatt.setCharacteristicNotification(characteristic, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setDefaultEnableNotification(String address) {
        try {
            BluetoothGatt gatt = getBluetoothGatt(address);
            if (gatt != null) {
                // Enables notifications on MTUUID.NOTIFIY_CHARACT through its NOTIFIY_DESCR
                // descriptor, and notified values arrive in onCharacteristicChanged. A null
                // characteristic or descriptor from the lookups makes this return false.
                return onEnableNotification(gatt,
                        GattUtil.getGattCharacteristic(gatt, MTUUID.MAIN_SERVICE, MTUUID.NOTIFIY_CHARACT),
                        GattUtil.getGattDescriptor(gatt, MTUUID.MAIN_SERVICE, MTUUID.NOTIFIY_CHARACT, MTUUID.NOTIFIY_DESCR),
                        true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setConnectTimeOut(long timeOut) {
        // Values under 3000 ms are ignored, and the previous timeout (10000 ms by default) stays.
        // A change applies to the next timeout armed, while a running auto timer keeps its period.
        if (timeOut < 3000) return;
        this.connectTimeOut = timeOut;
    }

    public void setMaxCount(int maxCount) {
        // Not range-checked; lowering it does not close handles or remove auto entries already
        // over the new limit.
        this.maxCount = maxCount;
    }

    public class LocalBinder extends Binder {
        /**
         * Installs callBack as the single event receiver and returns the service; each call
         * replaces the receiver set before.
         */
        public MTBleServie getService(BleClientCallBack callBack) {
            bleClientCallBack = callBack;
            return MTBleServie.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Receiver and wake lock are set up once per service instance, and onDestroy undoes both.
        registerReceiver();
        acquireWakeLock();
    }

    @Override
    public void onDestroy() {
        // Connections and timers are torn down first, then the receiver is unregistered, and the
        // wake lock is released last if it is still held.
        release();
        unregisterReceiver(bluetoothReceiver);
        super.onDestroy();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
