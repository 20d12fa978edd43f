/*
 * Drives a watch from a stored WearDevice to a usable link. It finds the device, either directly
 * or by scanning, then connects, enables notifications, reads the device characteristic, sends app
 * info, handles the bond exchange and finally syncs the time. Each step is started from the
 * callback of the step before it, and the constructor registers those callbacks on the connection,
 * scanner and messager. One Timer guards each stage, so a stalled step ends in a timeout failure.
 * Progress goes out as integer state codes through the single OnWearConnectCallBack, and
 * mConnectState becomes 2 only after the time sync succeeds.
 */
package com.alvivik.wear;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bluetooth.ble.IBLEConnection;
import com.bluetooth.ble.ILeConnection;
import com.bluetooth.ble.observer.OnBleCallBackObserver;
import com.bluetooth.ble.observer.OnBleConnectionObserver;
import com.android.mt.watch.utils.DataUtil;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnAbsRequestBack;
import com.alvivik.wear.callback.OnReadDataCallback;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.core.IBasicMessager;
import com.alvivik.wear.model.MessageBody;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;
import com.alvivik.wear.scanner.IWearScanner;
import com.alvivik.wear.scanner.OnScanWearlistener;
import com.alvivik.wear.util.VersionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives link events, scan results, characteristic reads and incoming packets on this one
 * object; the constructor registers it for all four.
 */
public class DeviceConnectLogic extends OnBleCallBackObserver
        implements OnBleConnectionObserver,
        OnReceiveDataCallback<WearPacket>,
        OnScanWearlistener<WearDevice>,
        OnReadDataCallback<BluetoothDevice> {

    private static final String TAG = "DeviceConnectLogic: ";
    private static final String LEMAC_KEY = "lemac";
    /**
     * Characteristic whose notifications are enabled once services are discovered; the descriptor
     * write that results moves the handshake on.
     */
    private final UUID NOTIFACTION = UUID.fromString("00002ae5-0000-1000-8000-00805f9b34fb");

    private BluetoothAdapter bluetoothAdapter;
    private ILeConnection connection;
    private IWearScanner scanner;
    private IBasicMessager iBasicMessager;
    private WearDevice wearDevice;
    private OnWearConnectCallBack connectCallBack;
    /**
     * Connection progress: 0 idle or disconnected, 1 connecting and 2 fully connected. It holds
     * 112, 116 or 117 after a connect failure, a timeout or a "Device not found" error.
     */
    private AtomicInteger mConnectState = new AtomicInteger(0);
    private SharedPreferences preferences;
    /**
     * Non-null while a stage timeout is pending; startTimeOut ignores new requests until
     * stopTimeOut clears it, so stage changes call stopTimeOut before starting the next timeout.
     */
    private Timer timeOuter;
    /**
     * When true, postAppInfo sends an empty address list instead of the saved one; it resets to
     * false once the time sync succeeds.
     */
    private boolean isBondDevice;

    public DeviceConnectLogic(Context context, ILeConnection connection, IBasicMessager iBasicMessager, IWearScanner scanner) {
        // The bonded address lives in the private "WMAC" preferences file under LEMAC_KEY.
        preferences = context.getSharedPreferences("WMAC", Context.MODE_PRIVATE);
        this.connection = connection;
        this.iBasicMessager = iBasicMessager;
        this.scanner = scanner;
        // Automatic service discovery and MTU request let onServicesDiscovered fire with no
        // further call from here after connect.
        this.connection.setAutoStartServiceDiscovery(true);
        this.connection.setAutoMtuRequestEnabled(true);
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.scanner.setDeviceListener(this);
        this.connection.setBleConnectionObserver(this);
        this.connection.setBleCallBackObserver(this);
        this.iBasicMessager.addOnReadDataCallback(this);
        this.iBasicMessager.addReceiveDataCallback(this);
    }

    private void saveLocalLeMac(String lemac){
        // commit writes synchronously, so the address is stored before the bond is reported.
        preferences.edit().putString(LEMAC_KEY,lemac).commit();
    }

    private String getLocalLeMac(){
        return preferences.getString(LEMAC_KEY,"");
    }

    public void removeLeMac(){
        // Clears every key in the preferences file, not only LEMAC_KEY.
        preferences.edit().clear().commit();
    }

    @Override
    public void onServicesDiscovered(IBLEConnection connection, int status) {
        Log.e(TAG, "onServicesDiscovered:搜索到服务 ");
        // Replaces the connect or scan timeout with a 15 second limit for the notification setup.
        stopTimeOut();
        startTimeOut(15000, 2);
        connection.setCharacteristicNotification(NOTIFACTION, true);
    }

    @Override
    public void onDescriptorWrite(IBLEConnection connection, UUID descriptor, byte[] value, int status) {
        stopTimeOut();
        // Once fully connected, later descriptor writes do not restart the handshake.
        if (isConnected())
            return;

        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The device read must answer within 10 seconds; onReadData stops this timer on the
            // first read.
            startTimeOut(10000, 3);
            //查询是否是已经绑定过的
            MessageBody body = new MessageBody();
            body.setChannel(MessageBody.READ_CHARACT.toString());
            iBasicMessager.readDeviceData(body);
        } else {
            // A failed notification setup drops the link instead of continuing without packets.
            disconnect();
        }
    }

    @Override
    public void onReceiveData(WearPacket data) {
        // After the handshake finishes, bond packets are ignored here and left to the other
        // receive callbacks.
        if (mConnectState.get() == 2)
            return;

        if (Arrays.equals(CMD.BONDED.getBytes(), data.getId())) { /*绑定手环的状态*/
            stopTimeOut();
            // The first payload byte is the bond result, and only 1 counts as success. The bytes
            // after it hold the device address, which is turned to hex and passed with ":" to
            // VersionUtil.formatMac before being saved.
            byte[] states = DataUtil.readByteArry(data.getDatas(), 0, 1);
            int state = DataUtil.bytesIntLittle(states, 1);
            if (state == 1) {
                byte[] macs = DataUtil.readByteArry(data.getDatas(), 1, 6);
                String lemac = VersionUtil.formatMac(DataUtil.byteToHex(macs), ":");
                Log.e(TAG, "====绑定===" + lemac);
                saveLocalLeMac(lemac);
                postConnect(back -> back.onConnectState(wearDevice, 224));
                // The time sync follows the bond, and its reply decides whether the link becomes
                // connected.
                postSysTime();
                return;
            }
            // Any other bond state reports failure 231 and closes the connection, which also
            // clears wearDevice.
            postConnect(back -> back.onConnectFailed(wearDevice, 231, "bond fail"));
            disconnectAndClose();
        }

        if (Arrays.equals(CMD.IS_AGREE_BONDED.getBytes(), data.getId())) { /*是否同意绑定手环: 0:否，1:是*/
            // Watch reply codes map to reported states. 1 gives 223 and waits up to 30 seconds for
            // the BONDED packet; 0 disconnects and gives 227; 3 gives 226; 2 gives 228; any other
            // value is reported as -1.
            int state = data.getStateCode();
            Log.e("手表回复状态: ", "==" + state);
            if (state == 1) { /*手环回复是否绑定*/
                postConnect(back -> back.onConnectState(wearDevice, 223));
                startTimeOut(30000, 4);
                return;
            }

            int c = -1;
            if (state == 0) {
                Log.e(TAG, "disconnect: 3");
                disconnect();
                c = 227;
            }
            if (state == 3)
                c = 226;
            if (state == 2) {
                c = 228;
            }
            // The lambda needs an effectively final copy of c; for example, a reply of 2 sends
            // state 228 to the callback.
            int finalC = c;
            postConnect(back -> back.onConnectState(wearDevice, finalC));
        }
    }

    @Override
    public void onReadData(BluetoothDevice device, byte[] data) {
        // Merges the read bytes into the device model. A null readData marks the first read since
        // connect or disconnect, so app info is sent once per connection and later reads only
        // update the stored bytes.
        wearDevice = WearDevice.formatDevice(wearDevice, data);
        if (wearDevice.getReadData() == null) {
            stopTimeOut();
            postAppInfo(wearDevice);
        }
        wearDevice.setReadData(data);
    }

    private void postAppInfo(WearDevice device) {
        postConnect(back -> back.onConnectState(wearDevice, 221));
        // The saved bond address is sent as a list of integers, or as an empty list when connect
        // was called with isBond true.
        List<Integer> macs = VersionUtil.formatMacToInt(getLocalLeMac());
        String json = MessageBody.buildAppInfo(isBondDevice?new ArrayList<>():macs);
        Log.d(TAG, json);
        // Sent on the 2AE4 message path with the APPINF command and the JSON as bytes.
        MessageBody body = MessageBody.build2AE4(CMD.APPINF.getBytes(), json.getBytes());
        iBasicMessager.sendMessage(body, new OnAbsRequestBack<WearPacket>() {
            @Override
            public void onLeResponse(WearPacket data) {
                // Reply state 1 leaves the bond decision to onReceiveData, and 2 reports 222 and
                // 223 itself and syncs the time at once. 3 reports 226, and any other value
                // disconnects and reports that raw value as the state code.
                int state = data.getStateCode();
                if (state == 1) {
                    postConnect(back -> back.onConnectState(wearDevice, 222));
                } else if (state == 2) {
                    postConnect(back -> back.onConnectState(wearDevice, 222));
                    postConnect(back -> back.onConnectState(wearDevice, 223));
                    postSysTime();
                } else if (state == 3) {
                    postConnect(back -> back.onConnectState(wearDevice, 226));
                } else {
                    stopTimeOut();
                    disconnect();
                    postConnect(back -> back.onConnectState(wearDevice, state));
                }
            }

            @Override
            public void onLeFailure(int code, String msg) {
                stopTimeOut();
                disconnect();
                // A send failure ends the attempt with state 230.
                postConnect(back -> back.onConnectState(wearDevice, 230));
            }
        });
    }

    private void postSysTime() {
        // Sends the current time as JSON; a reply code of 0 or a send failure disconnects and
        // reports 229.
        MessageBody messageBody = MessageBody.build2AE4(CMD.TIME.getBytes(), MessageBody.buildTimeJson().getBytes());
        iBasicMessager.sendMessage(messageBody, new OnAbsRequestBack<WearPacket>() {
            @Override
            public void onLeResponse(WearPacket wearPacket) {
                stopTimeOut();
                if (wearPacket.getStateCode() == 0) {
                    disconnect();
                    postConnect(back -> back.onConnectState(wearDevice, 229));

                } else {
                    postConnect(back -> back.onConnectState(wearDevice, 225));
                    isBondDevice = false;
                    // The only place the state becomes 2; after this, isConnected can return true
                    // and onReceiveData stops handling bond packets.
                    mConnectState.set(2);
                    postConnect(back -> back.onConnected(wearDevice));
                }
            }

            @Override
            public void onLeFailure(int code, String message) {
                stopTimeOut();
                disconnect();
                postConnect(back -> back.onConnectState(wearDevice, 229));
            }
        });
    }

    @Override
    public void onDeviceUpdated(WearDevice wearDevice) {
        // Scan results can keep arriving after connect, and the first one seen while connected
        // stops the scan.
        if (isConnected()) {
            scanner.stopLeScan();
            return;
        }

        try {
            if (bluetoothAdapter == null) {
                setConnectState(117);
                postConnect(back -> back.onConnectFailed(this.wearDevice, 117, "Device not found"));
                return;
            }

            // A scan result leads to a connect only when connect has set a target device;
            // otherwise it is dropped.
            if (this.wearDevice == null || wearDevice == null) {
                return;
            }

            // Matching is by address because the target had no known name; the scanned copy
            // replaces the stored one before connecting.
            if (wearDevice.getAddress().equals(this.wearDevice.getAddress())) {
                stopTimeOut();
                scanner.stopLeScan();
                this.wearDevice = wearDevice;
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(wearDevice.getAddress());
                connection.connect(device, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setConnectState(117);
            postConnect(back -> back.onConnectFailed(this.wearDevice, 117, "Device not found"));
        }
    }

    private void setConnectState(int connectState) {
        this.mConnectState.set(connectState);
    }

    public void setWearDevice(WearDevice wearDevice) {
        this.wearDevice = wearDevice;
    }

    public WearDevice getWearDevice() {
        return wearDevice;
    }

    public boolean isConnected() {
        // Both the link and the handshake must be complete; a bare BLE connection during the
        // handshake reads as not connected.
        return connection.isConnected() && this.mConnectState.get() == 2;
    }

    public boolean isConnecting() {
        // True while the connection reports connecting, or while the state is 1. State 1 lasts
        // until the handshake completes or a failure, timeout or disconnect resets it.
        return connection.isConnecting() || this.mConnectState.get() == 1;
    }

    public void connect(WearDevice wearDevice, boolean isBond) {
        this.isBondDevice = isBond;
        connect(wearDevice);
    }

    public void connect(WearDevice wearDevice) {
        if (wearDevice == null) {
            return;
        }

        this.wearDevice = wearDevice;
        // Clearing readData makes onReadData treat the next read as the first and send app info
        // again.
        wearDevice.setReadData(null);
        setConnectState(0);
        // A missing adapter, Bluetooth turned off or an empty address fails at once with 112,
        // before any timer starts.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled() || this.wearDevice == null || TextUtils.isEmpty(this.wearDevice.getAddress())) {
            setConnectState(112);
            postConnect(back -> back.onConnectFailed(this.wearDevice, 112, "connect fail"));
            return;
        }

        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(this.wearDevice.getAddress());
        if (device == null) {
            setConnectState(112);
            postConnect(back -> back.onConnectFailed(this.wearDevice, 112, "connect fail"));
            return;
        }

        // A name already known to the system adapter is copied onto the device model.
        if (!TextUtils.isEmpty(device.getName()))
            this.wearDevice.setName(device.getName());

        setConnectState(1);
        postConnect(back -> back.onConnecting(this.wearDevice));
        // With no known name, the device is first found by scanning within 30 seconds and
        // connected in onDeviceUpdated; otherwise it is connected directly with a 15 second limit.
        if (TextUtils.isEmpty(device.getName())) {
            startTimeOut(30000, 1);
            scanner.startLeScan();
        } else {
            startTimeOut(15000, 5);
            connection.connect(device, false);
        }
    }

    public void disconnect() {
        // mConnectState is left as it is here; onDeviceDisconnected is what resets it to 0.
        stopTimeOut();
        scanner.stopLeScan();
        connection.disconnect();
        if (wearDevice != null)
            wearDevice.setReadData(null);
    }

    public void disconnectAndClose() {
        scanner.stopLeScan();
        stopTimeOut();
        if (wearDevice != null)
            wearDevice.setReadData(null);
        // Unlike disconnect, this forgets the target device and closes the connection, so connect
        // must be given a device again.
        this.wearDevice = null;
        connection.close();
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        postConnect(back -> back.onConnectState(wearDevice, 1));
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        postConnect(back -> back.onConnectState(wearDevice, 2));
    }

    @Override
    public void onDeviceConnectFailed(BluetoothDevice device, int errorCode, int highLayerStateCode) {
        stopTimeOut();
        setConnectState(112);
        // The device is reported before being cleared, so callbacks still receive it; after this,
        // a new connect needs a device again.
        postConnect(back -> back.onConnectFailed(wearDevice, errorCode, "connect fail"));
        wearDevice = null;
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device, int errorCode, int highLayerStateCode) {
        stopTimeOut();
        setConnectState(0);
        // A disconnect is reported through onConnectFailed with code 0, not through a callback of
        // its own.
        postConnect(back -> back.onConnectFailed(wearDevice, 0, "disconnect"));
        wearDevice = null;
    }

    public void setConnectCallBack(OnWearConnectCallBack callBack) {
        this.connectCallBack = callBack;
    }

    private interface ConnectAction {
        void run(OnWearConnectCallBack callBack);
    }

    /**
     * Callbacks run on whichever thread raised the event, including the Timer thread for timeouts.
     */
    private void postConnect(ConnectAction connectAction) {
        if (this.connectCallBack != null) {
            connectAction.run(this.connectCallBack);
        }
    }

    public void release() {
        stopTimeOut();
        iBasicMessager.close();
        connection.removeBleCallBackObserver(this);
        connection.removeBleConnectionObserver(this);
        iBasicMessager.removeReceiveDataCallback(this);
        iBasicMessager.removeOnReadDataCallback(this);
    }

    // to: stage that started the timeout (1 scan, 2 services discovered, 3 device data read, 4 bond confirmation, 5 direct connect); not used
    private void startTimeOut(long timeOut, final int to) {
        // Only one timer runs at a time; a request made while one is pending is ignored, and the
        // earlier deadline stays.
        if (timeOuter != null) {
            return;
        }
        timeOuter = new Timer();
        timeOuter.schedule(new TimerTask() {
            @Override
            public void run() {
                // On expiry the state becomes 116. A live link is dropped through disconnect,
                // which also clears the timer; otherwise failure 116 is reported here.
                setConnectState(116);
                scanner.stopLeScan();
                if (connection.isConnected()) {
                    disconnect();
                } else {
                    stopTimeOut();
                    postConnect(back -> back.onConnectFailed(wearDevice, 116, "connect timeout"));
                }
                cancel();
            }
        }, timeOut);
    }

    private void stopTimeOut() {
        if (timeOuter != null) {
            // Cancelling the Timer ends its thread, and clearing the field lets the next stage
            // start a new one.
            timeOuter.cancel();
            timeOuter = null;
        }
    }
}
