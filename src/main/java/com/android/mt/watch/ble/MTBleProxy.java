/*
 * Wraps a bound MTBleServie behind one shared singleton: its service-backed methods forward
 * connect, disconnect, RSSI, MTU, read and write calls to the service, and return false, null or
 * -1, or do nothing, while no service is bound. Settings are held in fields and copied into the
 * service when binding completes, and from then on the service reports GATT events to the private
 * clientCallBack. That callback logs each event and passes it to the optional client callback. It
 * also turns connection outcomes into onSuccess or onFail calls to the registered connect
 * callbacks, run on the main thread. A link counts as ready only after services are discovered,
 * notifications are enabled about 600 ms later, and the device is still connected at 1100 ms; a 5
 * second watchdog started on connect disconnects it otherwise.
 */
package com.android.mt.watch.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.mt.watch.api.MTCode;
import com.android.mt.watch.api.MTUUID;
import com.android.mt.watch.ble.callback.BleClientCallBack;
import com.android.mt.watch.ble.callback.OnBleConnectCallBack;
import com.android.mt.watch.ble.callback.OnBluetoothChangeListener;
import com.android.mt.watch.ble.callback.OnConnectingListener;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.utils.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MTBleProxy {


    private static final String TAG = "FBlenProxy: ";

    /**
     * Optional application callback; every GATT event handled below is passed to it when it is
     * non-null.
     */
    private BleClientCallBack mClientCallBack;

    /**
     * Connect timeout in milliseconds (10 s by default), connection count limit and automatic RSSI
     * flag; these are read only in onServiceConnected, so setting them after the service has bound
     * does not reach the service.
     */
    private int connectTimeOut = 10 * 1000;
    private int connectMacCount = 4;
    private boolean isAutoGetRssi = false;

    private boolean isAutoDevice = true;

    /**
     * Keys into currMap: the first maps to the address chosen by connect(address, isAuto), the
     * second to the BluetoothDevice stored once the link is ready, or null after a close.
     */
    private static final String KEY_ADDRESS_MAP = "DEV_ADDRESS_KEY";
    private static final String KEY_BLE_MAP = "DEV_BLE_KEY";

    /**
     * Each entry gets onSuccess or onFail; the list is iterated under its own lock on the main
     * thread, so add and remove lock it too.
     */
    private List<OnBleConnectCallBack> mConnectCallBacks = new ArrayList<>();

    private List<OnBluetoothChangeListener> changeListeners = new ArrayList<>();


    /**
     * GATT and Timer callbacks arrive on other threads; listener notifications are posted through
     * this main-looper handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Watchdog that disconnects the current address if the link never becomes ready; see
     * startTimeOut.
     */
    private Timer cnOutTimer;

    private MTBleServie servie;

    /**
     * Becomes true only in the settle step of onServicesDiscovered, and is combined with the
     * service's own state in isConnected().
     */
    private Boolean isConnected = false;

    public static MTBleProxy getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Hands clientCallBack to the service when binding it, initializes it, then pushes the staged
     * settings and the two relay listeners.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            servie = ((MTBleServie.LocalBinder) service).getService(clientCallBack);
            servie.initialize();
            servie.setAutoGetRssi(isAutoGetRssi);
            servie.setMaxCount(connectMacCount);
            servie.setConnectTimeOut(connectTimeOut);
            servie.setChangeListener(defutChangeListener);
            servie.setConnectingListener(stateConnect);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the reference makes every forwarding method fall back to its default, and
            // clearing currMap forgets the target address and device.
            servie = null;
            synchronized (currMap) {
                currMap.clear();
            }
        }
    };

    /**
     * Runs once: it cancels itself after its first run, so with the 600 ms delay it enables
     * notifications at 600 ms unless its Timer is cancelled at 1100 ms first.
     */
    public class ServicesDiscoveredTask extends TimerTask {

        private String address = "";

        public ServicesDiscoveredTask(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            boolean b = setDefaultEnableNotification(address);
            Log("开启通知==" + b);
            cancel();
        }
    }

    private BleClientCallBack clientCallBack = new BleClientCallBack() {
        @Override
        public void onCharacteristicChanged(final String address, BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            if (mClientCallBack != null) {
                mClientCallBack.onCharacteristicChanged(address, gatt, characteristic);
            }
            BluetoothDevice device = gatt.getDevice();

            // Only the notify characteristic's payload is logged as hex; every change has already
            // been passed to the client callback above.
            if (characteristic.getUuid().toString().equals(MTUUID.NOTIFIY_CHARACT.toString())) {
                byte[] value = characteristic.getValue();
                UUID uuid = characteristic.getUuid();
                Log(uuid.toString() + ":recv ：" + DataUtil.byteToHex(value));
            }

        }


        @Override
        public void onCharacteristicRead(String address, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (mClientCallBack != null) {
                mClientCallBack.onCharacteristicRead(address, gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(String address, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log(characteristic.getUuid().toString() + " send：status=" + status + "  value=" + DataUtil.byteToHex(characteristic.getValue()));

            if (mClientCallBack != null) {
                mClientCallBack.onCharacteristicWrite(address, gatt, characteristic, status);
            }
        }

        // State is reset at once on the calling thread, while the client and connect callbacks are
        // told later on the main thread, the latter with ERROR_STATE_TIMEOUT.
        @Override
        public void onConnectTimeOut(final String address) {
            setConnected(false);
            disConnectClose();
            Log(address + " : 连接超时");

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mClientCallBack != null) {
                        mClientCallBack.onConnectTimeOut(address);
                    }
                    synchronized (mConnectCallBacks) {
                        for (OnBleConnectCallBack connectCallBack : mConnectCallBacks) {
                            if (connectCallBack != null) {
                                connectCallBack.onFail(MTCode.ERROR_STATE_TIMEOUT, new Throwable("connect to " + address + " time out"));
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onConnected(String address, BluetoothGatt gatt, int status, int newStatus) {
            Log(address + " : 连接成功");
            // A new link starts the 5 second watchdog; it is stopped only by the settle step after
            // service discovery, a connection error or a disconnect.
            startTimeOut();

            if (mClientCallBack != null) {
                mClientCallBack.onConnected(address, gatt, status, newStatus);
            }

        }

        // Connection errors stop the watchdog, clear the stored device and reach connect callbacks
        // as onFail with ERROR_STATE_FAIL.
        @Override
        public void onConnectionError(final String address, final int code, final int preState) {
            Log(address + " : 连接异常");
            setConnected(false);
            stopTimeOut();
            disConnectClose();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mClientCallBack != null) {
                        mClientCallBack.onConnectionError(address, code, preState);
                    }
                    synchronized (mConnectCallBacks) {
                        for (OnBleConnectCallBack connectCallBack : mConnectCallBacks) {
                            if (connectCallBack != null) {
                                connectCallBack.onFail(MTCode.ERROR_STATE_FAIL, new Throwable(address + " connection exception"));
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onDescriptorRead(String address, BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (mClientCallBack != null) {
                mClientCallBack.onDescriptorRead(address, gatt, descriptor, status);
            }
        }

        @Override
        public void onDescriptorWrite(String address, BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (mClientCallBack != null) {
                mClientCallBack.onDescriptorWrite(address, gatt, descriptor, status);
            }
        }

        // A disconnect is reported to connect callbacks as onFail with ERROR_STATE_DIS, so they
        // see it the same way as a failed connect.
        @Override
        public void onDisConnected(final String address, final BluetoothGatt gatt, final int status, final int newStatus) {
            stopTimeOut();
            setConnected(false);
            Log(address + " : 连接断开");
            disConnectClose();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mClientCallBack != null) {
                        mClientCallBack.onDisConnected(address, gatt, status, newStatus);
                    }
                    synchronized (mConnectCallBacks) {
                        for (OnBleConnectCallBack connectCallBack : mConnectCallBacks) {
                            if (connectCallBack != null) {
                                connectCallBack.onFail(MTCode.ERROR_STATE_DIS, new Throwable(address + " disconnect"));
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onMtuChanged(String address, BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log(address + " :更新mtu成功 mtu==" + mtu);
            } else {
                Log(address + " :更新mtu失败 mtu==" + mtu);
            }
            if (mClientCallBack != null) {
                mClientCallBack.onMtuChanged(address, gatt, mtu, status);
            }
        }

        @Override
        public void onReadRemoteRssi(String address, BluetoothGatt gatt, int rssi, int status) {
            Log(address + " : 信号==" + rssi);
            if (mClientCallBack != null) {
                mClientCallBack.onReadRemoteRssi(address, gatt, rssi, status);
            }
        }

        @Override
        public void onServicesDiscovered(final String address, final BluetoothGatt gatt, final int status) {
            Log(address + " : 搜索服务成功");
            if (mClientCallBack != null) {
                mClientCallBack.onServicesDiscovered(address, gatt, status);
            }
            // Example timeline: discovery at 0 ms, notifications enabled by the task at 600 ms,
            // then at 1100 ms the Timer is cancelled and, if the device is still connected, the
            // watchdog stops, the device is stored, the flag is set and onSuccess fires.
            final Timer timer = new Timer();
            timer.schedule(new ServicesDiscoveredTask(address), 600, 600);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timer.cancel();
                    // If the service is gone or the device dropped within the 1100 ms, nothing is
                    // reported here; the disconnect path reports the failure instead.
                    if (servie == null || !servie.isConnected(address)) {
                        return;
                    }
                    stopTimeOut();
                    currMap.put(KEY_BLE_MAP, gatt.getDevice());
                    setConnected(true);
                    synchronized (mConnectCallBacks) {
                        for (OnBleConnectCallBack connectCallBack : mConnectCallBacks) {
                            if (connectCallBack != null) {
                                connectCallBack.onSuccess(gatt.getDevice());
                            }
                        }
                    }

                }
            }, 1100);


        }

        // A failed service discovery is passed to the client callback through
        // onServicesDiscovered, with the failing status; when no client callback is set, every
        // link is disconnected instead.
        @Override
        public void onServicesUndiscovered(String address, BluetoothGatt gatt, int status) {
            disConnectClose();
            setConnected(false);
            Log(address + " : 搜索服务失败");
            if (mClientCallBack != null) {
                mClientCallBack.onServicesDiscovered(address, gatt, status);
            } else {
                disconnectAll();
            }
        }


    };

    private void Log(String log) {
        MTLog.d(TAG, log);
    }

    /**
     * Reads and writes of the flag go through these two helpers, each locking on isConnected.
     */
    private boolean hasConnected() {
        synchronized (isConnected) {
            return isConnected;
        }
    }

    private void setConnected(boolean connected) {
        synchronized (isConnected) {
            isConnected = connected;
        }
    }

    /**
     * Clears only the stored device; the current address stays, so the watchdog and writes still
     * target it.
     */
    private void disConnectClose() {
        currMap.put(KEY_BLE_MAP, null);
    }

    /**
     * Any earlier watchdog is cancelled first, so at most one is pending; it fires on a Timer
     * thread after 5000 ms and disconnects whichever address is current at that moment.
     */
    private void startTimeOut() {
        if (cnOutTimer != null) {
            cnOutTimer.cancel();
            cnOutTimer = null;
        }
        cnOutTimer = new Timer();
        cnOutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                disconnect(getCurrAddress());
            }
        }, 5000);
    }

    private void stopTimeOut() {
        if (cnOutTimer != null) {
            cnOutTimer.cancel();
            cnOutTimer = null;
        }
    }


    /**
     * stateConnect relays the service's connecting and stop-connect events to this listener;
     * passing null turns the relay off.
     */
    public void setConnectingListener(OnConnectingListener listener) {
        this.connectingListener = listener;
    }

    private OnConnectingListener stateConnect = new OnConnectingListener() {
        @Override
        public void onConnecting(BluetoothDevice device) {
            if (connectingListener != null) {
                connectingListener.onConnecting(device);
            }
        }

        @Override
        public void onStopConnect(BluetoothDevice device) {
            if (connectingListener != null) {
                connectingListener.onStopConnect(device);
            }
        }
    };

    private OnConnectingListener connectingListener;


    /**
     * Fans each adapter state change out to every registered change listener, under the list's
     * lock.
     */
    private OnBluetoothChangeListener defutChangeListener = new OnBluetoothChangeListener() {
        @Override
        public void onStateChange(int state) {

            synchronized (changeListeners) {
                for (OnBluetoothChangeListener changeListener : changeListeners) {
                    if (changeListener != null) {
                        changeListener.onStateChange(state);
                    }
                }
            }
        }
    };

    /**
     * Binding completes asynchronously, so servie stays null, and calls return defaults, until
     * onServiceConnected runs.
     */
    public void onBindService(Context context) {
        Intent service = new Intent(context, MTBleServie.class);
        context.bindService(service, connection, Context.BIND_AUTO_CREATE);
    }

    public void connect(List<String> addresss) {
        if (servie != null) {
            servie.connect(addresss);
        }
    }

    /**
     * The address is recorded before the service check, so getCurrAddress returns it even when
     * this returns false; the flag is cleared so isConnected() stays false until the new link
     * settles.
     */
    public boolean connect(String address, boolean isAuto) {
        synchronized (currMap) {
            currMap.put(KEY_ADDRESS_MAP, address);
        }
        if (servie != null) {
            setConnected(false);
            return servie.connect(address, isAuto);
        }
        return false;
    }

    public void setClientCallBack(BleClientCallBack callBack) {
        this.mClientCallBack = callBack;
    }

    public void setConnectTimeOut(int connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
    }

    public void setConnectMacCount(int connectMacCount) {
        this.connectMacCount = connectMacCount;
    }

    public void setAutoGetRssi(boolean autoGetRssi) {
        isAutoGetRssi = autoGetRssi;
    }

    public boolean isConnected(String address) {
        if (servie != null) {
            return servie.isConnected(address);
        }
        return false;
    }

    /**
     * True only when the service reports the current address connected and the settle step has set
     * the flag; between onConnected and 1100 ms after discovery this returns false.
     */
    public boolean isConnected() {
        if (servie != null) {
            return servie.isConnected(getCurrAddress()) && hasConnected();
        }
        return false;
    }

    public boolean setDefaultEnableNotification(String address) {
        if (servie != null) {
            boolean ret = servie.setDefaultEnableNotification(address);
            return ret;
        }

        return false;
    }

    /**
     * Auto-connect is switched off for the address before the disconnect request, and whatever
     * address is passed, the whole currMap is cleared, so the current target is forgotten too.
     */
    public void disconnect(String address) {
        setConnected(false);
        if (servie != null) {

            servie.setAutoConnect(address, false);
            servie.disconnect(address);
        }
        synchronized (currMap) {
            currMap.clear();
        }
    }

    /**
     * Clears the flag, asks the service to drop every link, then forgets the current address and
     * device.
     */
    public void disconnectAll() {
        setConnected(false);

        if (isConnected()) {
            disconnect(getCurrAddress());
        }

        if (servie != null) {
            servie.disconnectAll();
        }
        synchronized (currMap) {
            currMap.clear();
        }
    }

    public BluetoothGatt getBluetoothGatt(String address) {
        if (servie != null) {
            return servie.getBluetoothGatt(address);
        }
        return null;
    }

    /**
     * Null while unbound, so callers must check, as getBluetoothDevice does.
     */
    public List<BluetoothDevice> getConnectedDevices() {
        if (servie != null) {
            return servie.getConnectedDevices();
        }
        return null;
    }

    public void startReadRssi(String address, int millisecond) {
        if (servie != null) {
            servie.startReadRssi(address, millisecond);
        }
    }

    public void stopReadRssi(String address) {
        if (servie != null) {
            servie.stopReadRssi(address);
        }
    }

    public void stopAllReadRssi() {
        if (servie != null) {
            servie.stopAllReadRssi();
        }
    }

    public void startReadDevice(String address, long millisecond) {
        if (servie != null) {
            servie.startReadDevice(address, millisecond);
        }
    }

    public void stopReadDevice(String address) {
        if (servie != null) {
            servie.stopReadDevice(address);
        }
    }

    public void stopAllReadDevice() {
        if (servie != null) {
            servie.stopAllReadDevice();
        }

    }

    /**
     * -1 signals that no service is bound.
     */
    public int getMtu() {
        if (servie != null) {
            return servie.getMtu();
        }
        return -1;
    }

    public boolean requestMtu(String address, final int mtu) {
        if (servie != null) {
            return servie.requestMtu(address, mtu);
        }
        return false;
    }

    /**
     * Null before any connect(address, isAuto) and after currMap is cleared by a disconnect or
     * service loss.
     */
    public String getCurrAddress() {
        return (String) currMap.get(KEY_ADDRESS_MAP);
    }

    /**
     * Shared by the main thread, Timer threads and GATT callback threads; address updates and
     * clears lock on it.
     */
    private HashMap<String, Object> currMap = new HashMap<>();

    /**
     * Searches the service's connected devices for the current address; the last match wins, and
     * the result is null when unbound, when no address is set, or when the device is not in the
     * list.
     */
    public BluetoothDevice getBluetoothDevice() {
        BluetoothDevice device = null;

        List<BluetoothDevice> devices = getConnectedDevices();
        if (devices == null) {
            return null;
        }
        for (BluetoothDevice dev : devices) {
            if (dev.getAddress().equals(getCurrAddress())) {
                device = dev;
            }
        }

        return device;
    }

    /**
     * Null listeners are ignored and a listener equal to one already held is not added twice.
     */
    public void addChangeListener(OnBluetoothChangeListener listener) {
        if (listener != null) {
            synchronized (changeListeners) {
                if (!changeListeners.contains(listener)) {
                    changeListeners.add(listener);
                }
            }
        }
    }

    public void removeChangeListener(OnBluetoothChangeListener listener) {
        synchronized (changeListeners) {
            if (changeListeners.contains(listener)) {
                changeListeners.remove(listener);
            }
        }
    }

    /**
     * Duplicates are skipped; a null entry may be added but is skipped when callbacks are
     * dispatched.
     */
    public void addConnectCallBack(OnBleConnectCallBack callBack) {
        synchronized (mConnectCallBacks) {
            if (!mConnectCallBacks.contains(callBack)) {
                mConnectCallBacks.add(callBack);
            }
        }
    }

    public void removeConnectCallBack(OnBleConnectCallBack callBack) {
        synchronized (mConnectCallBacks) {
            if (mConnectCallBacks.contains(callBack)) {
                mConnectCallBacks.remove(callBack);
            }
        }
    }


    /**
     * Reads from the current address taken from currMap rather than from a parameter.
     */
    public boolean readDevice() {
        if (servie != null) {
            return servie.readDevice((String) currMap.get(KEY_ADDRESS_MAP));
        }
        return false;
    }

    public boolean readDevice(String address) {
        if (servie != null) {
            return servie.readDevice(address);
        }
        return false;
    }

    /**
     * Links are dropped through disconnectAll before the service is unbound.
     */
    public void unBindService(Context context) {
        disconnectAll();
        context.unbindService(connection);
    }

    /**
     * 写入指令 2AE3
     */
    public boolean  writeTo2AE3(byte[] bytes) {
        // Sends to the current address; false while the service is unbound.
        if (servie != null) {
            return servie.writeTo2AE3(getCurrAddress(), bytes);
        }
        return false;
    }

    /**
     * 写入指令 2AE4
     */
    public boolean  writeTo2AE4(byte[] bytes) {
        if (servie != null) {
            return servie.writeTo2AE4(getCurrAddress(), bytes);
        }
        return false;
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class, and JVM class
     * initialization makes that creation happen once.
     */
    public static class SingleHolder {
        private static final MTBleProxy INSTANCE = new MTBleProxy();

        private SingleHolder() {
        }
    }

    /**
     * 写入指令 2AE0
     */
    public boolean writeTo2AE0(byte[] bytes) {
        // Like the other write methods, this targets getCurrAddress(), so it needs a prior
        // connect(address, isAuto) to have a destination.
        if (servie != null) {
            return servie.writeTo2AE0(getCurrAddress(), bytes);
        }
        return false;
    }

    /**
     * 写入指令 2AE1
     */
    public boolean writeTo2AE1(byte[] bytes) {
        if (servie != null) {
            return servie.writeTo2AE1(getCurrAddress(), bytes);
        }
        return false;
    }
}
