/*
 * Wraps an Android BluetoothGatt link to one device at a time, handling connection, MTU
 * negotiation, service discovery, characteristic and descriptor access, and notification setup.
 * After connect() starts the link, the gatt callback moves the state forward: on connection it
 * resets the output stream, starts a timeout timer, asks for an MTU if enabled, then discovers
 * services. Connection events go to connection observers and most GATT results go to callback
 * observers, while write confirmations feed the output stream and incoming notifications feed the
 * input stream. The gatt, device, state and timer fields are shared between caller threads, the
 * timer thread and the gatt callback, with mLock held by connect and disconnectAndClose.
 */
package com.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bluetooth.ble.io.BLeOutputStream;
import com.bluetooth.ble.io.LeInputStream;
import com.bluetooth.ble.io.LeOutputStream;
import com.bluetooth.ble.observer.OnBleCallBackObserver;
import com.bluetooth.ble.observer.OnBleConnectionObserver;
import com.android.mt.watch.utils.GattUtil;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 不要直接使用   BasicBLEConnection 对于ble的底层基础功能封装
 **/

class BasicBLEConnection implements IBLEConnection {

    private static final String TAG = "BasicBLEConnection: ";
    /**
     * Descriptor looked up on a characteristic by both setCharacteristicNotification methods; the
     * enable or disable value is written to it.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private BluetoothGatt bluetoothGatt;
    /**
     * Receives every GATT event for the gatt made by connectGatt and passes each on to observers
     * or streams, synchronously on the thread that raised it.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            postBleCallObserver(b -> b.onPhyUpdate(BasicBLEConnection.this, txPhy, rxPhy, status));
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            postBleCallObserver(b -> b.onPhyRead(BasicBLEConnection.this, txPhy, rxPhy, status));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "onConnectionStateChange: status=" + status + "   newState=" + newState);
            final BluetoothDevice device = gatt.getDevice();
            // Only a successful status with newState STATE_CONNECTED counts as connected; any
            // other pair tears the link down.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
                // A second connected event while already connected is ignored, so the stream
                // reset, MTU request and connected notice happen once per link.
                if (mConnectState != BluetoothGatt.STATE_CONNECTED) {
                    mConnectState = BluetoothGatt.STATE_CONNECTED;
                    mServicesDiscovered = false;
                    // The stream is reset before connectNext so writes for the new link start from
                    // a fresh state.
                    outputStream.reset();
                    connectNext();
                    postConnectObserver(c -> c.onDeviceConnected(device));
                }
            } else {
                // Teardown path: the connect timer is stopped first so it cannot fire a second
                // failure notice for a link already being closed.
                stopTimer();
                mConnectState = BluetoothGatt.STATE_DISCONNECTED;
                // Closes the gatt passed in by the callback, so a link left open by disconnect()
                // while connected is closed here when its disconnected event arrives.
                gatt.disconnect();
                refreshGatt(gatt);
                gatt.close();
                bluetoothGatt = null;
                outputStream.close();
                // Which notice is sent depends only on newState: a failed status with newState
                // STATE_DISCONNECTED reports onDeviceDisconnected, while GATT_SUCCESS with
                // newState STATE_CONNECTING reports onDeviceConnectFailed.
                if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    postConnectObserver(c -> c.onDeviceDisconnected(device, status, newState));
                } else {
                    postConnectObserver(c -> c.onDeviceConnectFailed(device, status, newState));
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Ends the connect timeout. Services count as discovered whatever the status, so a
            // later MTU change will not start discovery again.
            stopTimer();
            mServicesDiscovered = true;
            postBleCallObserver(b -> b.onServicesDiscovered(BasicBLEConnection.this, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            final UUID uuid = characteristic.getUuid();
            final byte[] data = characteristic.getValue();
            postBleCallObserver(b -> b.onCharacteristicRead(BasicBLEConnection.this, uuid, data, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            final UUID uuid = characteristic.getUuid();
            final byte[] data = characteristic.getValue();
            // Write confirmations go only to the output stream, not to callback observers, so it
            // can move on to the next chunk.
            outputStream.onCharacteristicWrite(uuid, data, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final BluetoothDevice device = gatt.getDevice();
            final UUID uuid = characteristic.getUuid();
            final byte[] data = characteristic.getValue();
            // Incoming notifications and indications are dropped when no input stream has been
            // set.
            if (inputStream != null)
                inputStream.onReceiveData(device, uuid, data);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            final UUID uuid = descriptor.getUuid();
            final byte[] data = descriptor.getValue();
            postBleCallObserver(b -> b.onDescriptorRead(BasicBLEConnection.this, uuid, data, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            final UUID uuid = descriptor.getUuid();
            final byte[] data = descriptor.getValue();
            postBleCallObserver(b -> b.onDescriptorWrite(BasicBLEConnection.this, uuid, data, status));
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            postBleCallObserver(b -> b.onReliableWriteCompleted(BasicBLEConnection.this, status));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            postBleCallObserver(b -> b.onReadRemoteRssi(BasicBLEConnection.this, rssi, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.d("onMtuChanged: ", "mtu: " + mtu);
            // A non-positive MTU falls back to 23, so 0 stores 23 while 247 stores 247. Observers
            // still receive the raw value.
            mCurrentMtu = mtu <= 0 ? 23 : mtu;
            postBleCallObserver(b -> b.onMtuChanged(BasicBLEConnection.this, mtu, status));
            // When MTU is the first step after connecting and auto discovery is on, discovery runs
            // next and the timer keeps running until services are found. If services were already
            // found, nothing more is started.
            if (!mServicesDiscovered) {
                if (isAutoStartServiceDiscovery) {
                    discoverServicesRefresh();
                }
            }
            // With auto discovery off, the MTU change is the last connection step, so the timeout
            // is stopped here.
            if (!isAutoStartServiceDiscovery) {
                stopTimer();
            }
        }
    };
    /**
     * Created once in the constructor and kept for the object's life; reset on each connect and
     * closed on each disconnect event.
     */
    private BLeOutputStream outputStream;
    private BluetoothDevice mBluetoothDevice;
    /**
     * Guards connect and disconnectAndClose, and is also the monitor their timed waits use.
     */
    private Object mLock = new Object();
    private LeInputStream inputStream;
    private int mTransport = BluetoothDevice.TRANSPORT_LE;
    private int mPhy = BluetoothDevice.PHY_LE_1M_MASK;
    /**
     * Only STATE_DISCONNECTED, STATE_CONNECTING and STATE_CONNECTED are ever assigned.
     */
    private int mConnectState = BluetoothGatt.STATE_DISCONNECTED;
    /**
     * Set when discovery completes and cleared on each new connection or disconnectAndClose;
     * onMtuChanged reads it to avoid a second discovery.
     */
    protected volatile boolean mServicesDiscovered;
    /**
     * Both auto flags are reset to true by disconnectAndClose, so callers who turned them off must
     * set them again before the next connect.
     */
    protected volatile boolean isAutoMtuRequestEnabled = true;
    protected volatile boolean isAutoStartServiceDiscovery = true;
    private long writeTimeOut = 5000;
    /**
     * Delay before the manual write confirmation for no-response writes.
     */
    private long writeInterval = 100;
    /**
     * Holds at most one pending connect timeout; startTimer replaces it and stopTimer clears it.
     */
    private Timer timer;
    /**
     * Milliseconds allowed from the connected event until the last connection step finishes.
     */
    private long connectTimeOut = 20000;
    private int mCurrentMtu = 23;
    /**
     * Copy-on-write lists let observers be added or removed while a notice is being delivered
     * without disturbing that loop.
     */
    private List<OnBleCallBackObserver> callBackObservers = new CopyOnWriteArrayList<>();
    private List<OnBleConnectionObserver> connectionObservers = new CopyOnWriteArrayList<>();

    private Context mContext;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Runs delayed service discovery and manual write confirmations on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public BasicBLEConnection(Context context) {
        mContext = context;

        // May be null on a device without Bluetooth; connect() then reports failure straight away.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        outputStream = new BLeOutputStream(this);
    }

    private void connectNext() {
        // The timeout covers both the MTU step and service discovery; onServicesDiscovered,
        // onMtuChanged or this method stops it.
        startTimer(connectTimeOut);
        //连接成功的下一步操作
        //设置MTU  或者发现服务
        if (!isAutoMtuRequestEnabled || !requestMtu(517)) {
            if (isAutoStartServiceDiscovery) {
                discoverServicesRefresh();
            } else {
                stopTimer();
            }
        }
    }

    private void discoverServicesRefresh() {
        // 已绑定的设备延迟1.6秒再开始 discover services
        long delayMillis = 0;
        // A bonded device waits 1600 ms before discovery and any other device starts at once. The
        // boolean from discoverServices is ignored, so a refused request leaves the timeout to end
        // the attempt.
        if (mBluetoothDevice != null && mBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            delayMillis = 1600;
        }
        handler.postDelayed(this::discoverServices, delayMillis);
    }

    private void startTimer(long delayTime) {
        // Any earlier timer is cancelled first, so only the newest timeout can fire.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final int code = 183;
                Log.d("run: ", "connect time out");
                // The device is read before disconnectAndClose clears mBluetoothDevice, so the
                // failure notice still names it. Code 183 is passed as both status and state.
                final BluetoothDevice device = mBluetoothDevice;
                disconnectAndClose();
                postConnectObserver(c -> c.onDeviceConnectFailed(device, code, code));
                this.cancel();
            }
        }, delayTime);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void setLeInputStream(LeInputStream leInputStream) {
        this.inputStream = leInputStream;
    }

    @Override
    public LeOutputStream getOutputStream() {
        return this.outputStream;
    }

    @Override
    public boolean isAbleMTU() {
        /**
         * 子类可重写这个方法提供设备是否支持MTU的结果
         * */
        return true;
    }

    @Override
    public void setAutoMtuRequestEnabled(boolean autoMtuRequestEnabled) {
        isAutoMtuRequestEnabled = autoMtuRequestEnabled;
    }

    @Override
    public void setAutoStartServiceDiscovery(boolean autoStartServiceDiscovery) {
        this.isAutoStartServiceDiscovery = autoStartServiceDiscovery;
    }

    @Override
    public void setTransport(int transport) {
        this.mTransport = transport;
    }

    @Override
    public void setPhy(int phy) {
        mPhy = phy;
    }

    @Override
    public void setConnectTimeOut(long timeOut) {
        connectTimeOut = timeOut;
    }

    @Override
    public void setWriteTimeOut(long timeOut) {
        this.writeTimeOut = timeOut;
    }

    @Override
    public void setWriteInterval(long interval) {
        this.writeInterval = interval;
    }

    @Override
    public boolean discoverServices() {
        if (bluetoothGatt == null) {
            return false;
        }
        return bluetoothGatt.discoverServices();
    }

    @Override
    public boolean requestMtu(int mtu) {
        if (bluetoothGatt == null) {
            return false;
        }
        Log.d("requestMtu: ", "mtu");
        return bluetoothGatt.requestMtu(mtu);
    }

    @Override
    public int getMtu() {
        // Holds 23 until an MTU change arrives, and keeps the last value after a disconnect.
        return mCurrentMtu;
    }

    @Override
    public boolean readRemoteRssi() {
        if (bluetoothGatt == null) {
            return false;
        } else {
            return bluetoothGatt.readRemoteRssi();
        }
    }

    @Override
    public BluetoothDevice getDevice() {
        return mBluetoothDevice;
    }

    @Override
    public boolean isConnecting() {
        // Both checks require a live gatt, so after disconnect clears bluetoothGatt neither
        // reports true, even when mConnectState was not reset.
        return bluetoothGatt != null && mConnectState == BluetoothGatt.STATE_CONNECTING;
    }

    @Override
    public boolean isConnected() {
        return bluetoothGatt != null && mConnectState == BluetoothGatt.STATE_CONNECTED;
    }

    @Override
    public void connect(final BluetoothDevice device, boolean autoConnect) {
        // With no adapter or Bluetooth off, observers get a failure with status and state 0 and no
        // gatt is created.
        if ((bluetoothAdapter == null || !bluetoothAdapter.isEnabled())) {
            postConnectObserver(c -> c.onDeviceConnectFailed(device, 0, 0));
            return;
        }
        synchronized (mLock) {
            stopTimer();
            // An existing attempt or link is closed first and then waits 300 ms. wait releases
            // mLock during the pause, so other code needing the lock can run.
            if ((mConnectState == BluetoothGatt.STATE_CONNECTING || mConnectState == BluetoothGatt.STATE_CONNECTED)
                    && bluetoothGatt != null) {
                bluetoothGatt.disconnect();
                refreshGatt(bluetoothGatt);
                bluetoothGatt.close();
                mConnectState = BluetoothGatt.STATE_DISCONNECTED;
                bluetoothGatt = null;
                mBluetoothDevice = null;
                try {
                    synchronized (mLock) {
                        mLock.wait(300);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The device and CONNECTING state are set before observers are told, so an observer
            // calling isConnecting or getDevice sees the new attempt.
            mBluetoothDevice = device;
            mConnectState = BluetoothGatt.STATE_CONNECTING;
            postConnectObserver(c -> c.onDeviceConnecting(device));
            bluetoothGatt = connectGatt(mBluetoothDevice, autoConnect);
        }
    }

    protected BluetoothGatt connectGatt(BluetoothDevice device, boolean autoConnect) {
        // API 26 and up pass both transport and PHY, API 23 to 25 pass only transport, and older
        // versions use neither setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return device.connectGatt(mContext, autoConnect, gattCallback, mTransport, mPhy, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return device.connectGatt(mContext, autoConnect, gattCallback, mTransport);
        } else {
            return device.connectGatt(mContext, autoConnect, gattCallback);
        }
    }

    @Override
    public void disconnect() {
        // Stops the timeout, then asks the gatt to disconnect. Only an attempt still CONNECTING is
        // closed and reported here; a connected link is closed and reported by
        // onConnectionStateChange when its disconnected event arrives.
        Log.e("disconnect: ", "断开连接");
        stopTimer();
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            if (mConnectState == BluetoothGatt.STATE_CONNECTING) {
                refreshGatt(bluetoothGatt);
                bluetoothGatt.close();
                mConnectState = BluetoothGatt.STATE_DISCONNECTED;
                // The lambda runs before the fields below are cleared, so observers still receive
                // the device.
                postConnectObserver(c -> c.onDeviceDisconnected(mBluetoothDevice, 0, 0));
            }
        }
        bluetoothGatt = null;
        mBluetoothDevice = null;
    }

    @Override
    public void disconnectAndClose() {
        // Closes at once and sends no notice to observers, unlike disconnect. It then waits 200 ms
        // under mLock, which blocks the caller, including the timer thread on timeout.
        synchronized (mLock) {
            mServicesDiscovered = false;
            isAutoMtuRequestEnabled = true;
            isAutoStartServiceDiscovery = true;
            if (bluetoothGatt != null) {
                bluetoothGatt.disconnect();
                refreshGatt(bluetoothGatt);
                bluetoothGatt.close();
            }
            bluetoothGatt = null;
            mBluetoothDevice = null;
            mConnectState = BluetoothGatt.STATE_DISCONNECTED;
            try {
                synchronized (mLock) {
                    /**
                     * 在断开连接或者连接的时候 需要一定的等待时间
                     * */
                    mLock.wait(200);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<BluetoothGattService> getServices() {
        if (bluetoothGatt == null) {
            return null;
        }
        return bluetoothGatt.getServices();
    }

    @Override
    public BluetoothGattService getService(UUID serviceuuid) {
        if (bluetoothGatt == null) {
            return null;
        }
        return bluetoothGatt.getService(serviceuuid);
    }

    @Override
    public BluetoothGattCharacteristic getGattCharacteristic(UUID uuid_character) {
        if (bluetoothGatt == null) {
            return null;
        }
        BluetoothGattCharacteristic gattCharacteristic;
        label:
        {
            List<BluetoothGattService> list = bluetoothGatt.getServices();
            Iterator<BluetoothGattService> iterator = list.iterator();
            while (true) {
                //noinspection WhileLoopReplaceableByForEach
                while (true) {
                    if (!iterator.hasNext()) {
                        gattCharacteristic = null;
                        break label;
                    }
                    BluetoothGattService s = iterator.next();
                    gattCharacteristic = s.getCharacteristic(uuid_character);
                    if (gattCharacteristic != null && gattCharacteristic.getUuid().equals(uuid_character)) {
                        break label;
                    }
                }
            }
        }
        return gattCharacteristic;
    }

    @Override
    public BluetoothGattCharacteristic getGattCharacteristic(UUID uuid_service, UUID gattUUID) {
        if (bluetoothGatt == null) {
            return null;
        }
        return GattUtil.getGattCharacteristic(bluetoothGatt, uuid_service, gattUUID);
    }

    @Override
    public List<BluetoothGattDescriptor> getGattDescriptors(UUID uuid_character) {
        if (bluetoothGatt == null) {
            return null;
        }

        BluetoothGattCharacteristic characteristic = null;
        label:
        {
            List<BluetoothGattService> list = bluetoothGatt.getServices();
            Iterator<BluetoothGattService> iterator = list.iterator();
            while (true) {
                //noinspection WhileLoopReplaceableByForEach
                while (true) {
                    if (!iterator.hasNext()) {
                        characteristic = null;
                        break label;
                    }

                    BluetoothGattService s = iterator.next();
                    characteristic = s.getCharacteristic(uuid_character);
                    if (characteristic != null) {
                        if ((characteristic.getUuid()).toString().equals(uuid_character.toString())) {
                            break label;
                        }
                    }
                }
            }
        }
        if (characteristic != null) {
            return characteristic.getDescriptors();
        }
        return null;
    }

    @Override
    public BluetoothGattDescriptor getGattDescriptor(UUID uuid_descriptor) {
        if (bluetoothGatt == null) {
            return null;
        }
        BluetoothGattDescriptor descriptor = null;
        out:
        {
            List<BluetoothGattService> gattServices = bluetoothGatt.getServices();
            if (gattServices == null) return null;
            for (BluetoothGattService gattService : gattServices) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                if (gattCharacteristics == null) {
                    continue;
                }
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    List<BluetoothGattDescriptor> descriptors = gattCharacteristic.getDescriptors();
                    if (descriptors == null) {
                        continue;
                    }
                    for (BluetoothGattDescriptor d : descriptors) {
                        if (d == null) continue;
                        if (d.getUuid().equals(uuid_descriptor)) {
                            descriptor = d;
                            break out;
                        }
                    }
                }
            }
        }
        return descriptor;
    }

    @Override
    public BluetoothGattDescriptor getGattDescriptor(UUID uuid_service, UUID uuid_character, UUID uuid_descriptor) {
        if (bluetoothGatt == null) {
            return null;
        }
        return GattUtil.getGattDescriptor(bluetoothGatt, uuid_service, uuid_character, uuid_descriptor);
    }

    @Override
    public void setCharacteristicNotification(final UUID uuid_service, final UUID uuid_character, boolean enable) {
        if (bluetoothGatt == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = GattUtil.getGattCharacteristic(bluetoothGatt, uuid_service, uuid_character);
        if (characteristic == null) return;
        // The boolean from setCharacteristicNotification is not checked, and the descriptor write
        // still goes ahead.
        bluetoothGatt.setCharacteristicNotification(characteristic, enable);

        final List<BluetoothGattDescriptor> descriptor = characteristic.getDescriptors();
        if (descriptor == null || descriptor.isEmpty()) {
            return;
        }
        byte[] data = enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        // Characteristics whose properties include PROPERTY_INDICATE get the indication value when
        // enabling. For example, enable true with the indicate bit set writes
        // ENABLE_INDICATION_VALUE, while enable false writes DISABLE_NOTIFICATION_VALUE either
        // way.
        if (ableIndication(characteristic.getProperties())) {
            data = enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        }
        // The value is written to the client characteristic configuration descriptor.
        BluetoothGattDescriptor descriptor1 = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
        if (descriptor1 == null) {
            return;
        }
        descriptor1.setValue(data);
        bluetoothGatt.writeDescriptor(descriptor1);

    }

    @Override
    public boolean setCharacteristicNotification(final UUID uuid_character, boolean enable) {
        // When there is no gatt the lookup returns null, so the method returns false before any
        // later use of bluetoothGatt.
        BluetoothGattCharacteristic characteristic = getGattCharacteristic(uuid_character);
        if (characteristic == null) {
            return false;
        }
        final List<BluetoothGattDescriptor> descriptor = characteristic.getDescriptors();
        byte[] data = enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        if (ableIndication(characteristic.getProperties())) {
            data = enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        }
        //3. 将设置好属性的 characteristic 写入手机系统,设置本地notification,使能成功
        boolean success1 = bluetoothGatt.setCharacteristicNotification(characteristic, enable);

        // Local delivery has already been changed when this returns false for a characteristic
        // without descriptors.
        if (descriptor == null || descriptor.isEmpty()) {
            return false;
        }
        BluetoothGattDescriptor descriptor1 = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
        if (descriptor1 == null) {
            return false;
        }
        descriptor1.setValue(data);
        //4.将带上设置好属性的descriptor的 characteristic和notification配置信息 写入ble模块,设置ble模块notification,使能成功
        boolean success2 = bluetoothGatt.writeDescriptor(descriptor1);
        // True only when both the local setting and the descriptor write request were accepted;
        // the device's answer comes later through onDescriptorWrite.
        if (success1 && success2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt == null) {
            return false;
        }
        return bluetoothGatt.writeCharacteristic(characteristic);

    }

    @Override
    public boolean writeCharacteristic(final UUID uuid_character, final byte[] bytes) {
        // Uses WRITE_TYPE_DEFAULT, so confirmation comes from the system callback and not the
        // manual one.
        return writeCharacteristic(uuid_character, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    @Override
    public boolean writeCharacteristic(final UUID uuid_character, final byte[] bytes, int writeType) {
        // The first service holding this UUID is the one written to; use the service-qualified
        // lookup when the UUID appears in several services.
        BluetoothGattCharacteristic characteristic = getGattCharacteristic(uuid_character);
        if (characteristic == null) {
            return false;
        }
        // The write type is set on the shared characteristic object, so it stays in place for
        // later writes through it.
        characteristic.setWriteType(writeType);
        characteristic.setValue(bytes);
        // No-response writes get no system callback. The manual one fires writeInterval ms after an
        // accepted write (100 by default) and reports GATT_SUCCESS with the bytes passed in here.
        boolean isWriting = bluetoothGatt.writeCharacteristic(characteristic);
        if (isWriting && characteristic.getWriteType() == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
            /**
             * 使用noResponse的方式时没有系统回调，需做手动回调，在 outputStream 的 onCharacteristicWrite() 中拿到byte[]就知道哪部分数据写入成功，方便进行粘包处理和接下来的写数据。
             * */
            handler.postDelayed(() -> {
                Log.e(TAG, "start---> writeInterval");
                outputStream.onCharacteristicWrite(uuid_character, bytes, BluetoothGatt.GATT_SUCCESS);
            }, writeInterval);
        }
        return isWriting;
    }

    @Override
    public boolean readCharacteristic(final BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt == null || characteristic == null) {
            return false;
        } else {
            return bluetoothGatt.readCharacteristic(characteristic);
        }
    }

    @Override
    public boolean readCharacteristic(final UUID uuid_character, final byte[] data) {
        BluetoothGattCharacteristic characteristic = getGattCharacteristic(uuid_character);
        // Any given data is stored on the characteristic before the read is requested; a null
        // characteristic falls through to readCharacteristic, which returns false.
        if (data != null && characteristic != null) characteristic.setValue(data);
        return readCharacteristic(characteristic);
    }

    @Override
    public boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (bluetoothGatt == null || descriptor == null) {
            return false;
        } else {
            return bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    @Override
    public boolean readDescriptor(BluetoothGattDescriptor descriptor) {
        if (bluetoothGatt == null || descriptor == null) {
            return false;
        } else {
            return bluetoothGatt.readDescriptor(descriptor);
        }
    }

    @Override
    public void setBleConnectionObserver(OnBleConnectionObserver observer) {
        if (connectionObservers.contains(observer)) {
            return;
        }
        connectionObservers.add(observer);
    }

    @Override
    public void removeBleConnectionObserver(OnBleConnectionObserver observer) {
        connectionObservers.remove(observer);
    }

    @Override
    public void setBleCallBackObserver(OnBleCallBackObserver observer) {
        if (callBackObservers.contains(observer)) {
            return;
        }
        callBackObservers.add(observer);
    }

    @Override
    public void removeBleCallBackObserver(OnBleCallBackObserver observer) {
        callBackObservers.remove(observer);
    }

    /**
     * Calls the callback on each non-null observer on the current thread; an exception from one
     * observer stops delivery to the rest.
     */
    private void postConnectObserver(IC callback) {
        synchronized (connectionObservers) {
            for (OnBleConnectionObserver observer : connectionObservers) {
                if (observer != null) {
                    callback.run(observer);
                }
            }
        }
    }

    /**
     * Same delivery rule as postConnectObserver, for GATT result observers.
     */
    private void postBleCallObserver(BC callback) {
        synchronized (callBackObservers) {
            for (OnBleCallBackObserver observer : callBackObservers) {
                if (observer != null) {
                    callback.run(observer);
                }
            }
        }
    }

    @Override
    public boolean refresh() {
        return refreshGatt(bluetoothGatt);
    }

    protected boolean refreshGatt(BluetoothGatt gatt) {
        if (gatt == null) return false;
        boolean result = false;
        try {
            // getMethod only finds a public no-argument method named refresh. If none exists or
            // the call throws, the exception is printed and false is returned.
            Method refreshMethod = gatt.getClass().getMethod("refresh");
            if (refreshMethod != null) {
                result = (boolean) refreshMethod.invoke(gatt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void relese() {
        stopTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        callBackObservers.clear();
        connectionObservers.clear();
        disconnectAndClose();
    }

    private boolean ableIndication(int properties) {
        // True when the properties bit mask includes PROPERTY_INDICATE.
        return (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0;
    }

    private boolean ableNotification(int properties) {
        return (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0;
    }


    /**
     * Lets one lambda be run against each callback observer by postBleCallObserver.
     */
    private interface BC {
        void run(OnBleCallBackObserver observer);
    }

    /**
     * Lets one lambda be run against each connection observer by postConnectObserver.
     */
    private interface IC {
        void run(OnBleConnectionObserver observer);
    }
}
