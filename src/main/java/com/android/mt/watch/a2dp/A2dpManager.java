/*
 * Singleton that drives pairing and headset (HFP) connection to a Bluetooth device and reports
 * results to one listener. init must run first: it creates a main-thread handler and a profile
 * wrapper bound to the headset profile, then registers a receiver for bond and connection-state
 * broadcasts. onConnect reports success at once if already connected, otherwise starts bonding or
 * connects HFP. The receiver's bond callback then connects HFP once bonded, and A2DP state
 * callbacks become listener success or failure.
 */
package com.android.mt.watch.a2dp;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.android.mt.watch.log.MTLog;

import java.lang.ref.WeakReference;
import java.util.Set;

public final class A2dpManager {

    /**
     * Reason codes passed to onA2dpFail: link dropped, bond fell back to none, or no device given.
     */
    public static final int A2DP_STATE_DISCONNECTED = 0;
    public static final int A2DP_STATE_BONDFAIL = 1;
    public static final int A2DP_STATE_CONNECTFAIL = 2;
    private WeakReference<Context> contextWeak;
    private BondedBroadReceiver receiver;
    private Handler handler;
    private boolean hasReg = false;
    private MTBluetoothA2dp bluetoothA2dp;
    private OnA2dpConnectListener listener;
    /**
     * Bridges receiver events back to this manager; both methods post to the main looper so
     * listener calls caused by broadcasts run on the main thread.
     */
    private OnBondCallBack callBack = new OnBondCallBack() {

        @Override
        public void onBondeState(final BluetoothDevice device, final int state) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // A finished bond continues the flow that createBond started in onConnect;
                    // BOND_NONE, which a failed or cancelled bonding returns to, becomes a bond
                    // failure.
                    if (BluetoothDevice.BOND_BONDED == state) {
                        if (!isConnect(device)) {
                            //已配对，没有连接，则连接HFP
                            bluetoothA2dp.hfpConnect(device);
                        }
                    } else if (BluetoothDevice.BOND_NONE == state) {
                        if (listener != null) {
                            listener.onA2dpFail(A2DP_STATE_BONDFAIL, "device bond fail");
                        }
                    }
                }
            });
        }

        @Override
        public void onA2dpState(final BluetoothDevice device, final int state) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    MTLog.e("onA2dpState: ", "listener=" + (listener == null) + "===" + state);
                    // Other states, such as connecting or disconnecting, are ignored.
                    if (BluetoothProfile.STATE_CONNECTED == state) {
                        if (listener != null) {
                            listener.onA2dpSuccess(device);
                        }
                    } else if (BluetoothProfile.STATE_DISCONNECTED == state) {
                        if (listener != null) {
                            listener.onA2dpFail(A2DP_STATE_DISCONNECTED, "dis connect");
                        }
                    }
                }
            });
        }
    };

    /**
     * 单例模式
     */
    public static final class SingleHolder {

        /**
         * Holder idiom: the instance is built on the first call to a2dp(), and class
         * initialisation guarantees a single instance across threads.
         */
        private static final A2dpManager INSTANCE = new A2dpManager();

        private SingleHolder() {
        }
    }

    /**
     * 获取单例模式实例
     */
    public static A2dpManager a2dp() {
        return SingleHolder.INSTANCE;
    }

    public void init(Context context) {
        // The handler must exist before any broadcast arrives, since the callback posts to it, so
        // it is set before reg().
        handler = new Handler(Looper.getMainLooper());
        contextWeak = new WeakReference<>(context);
        bluetoothA2dp = new MTBluetoothA2dp();
        // Only the headset proxy is requested, so connects and disconnects made through this
        // manager use HFP.
        bluetoothA2dp.init(context, BluetoothProfile.HEADSET);
        this.reg();
    }

    public void onConnect(String address) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address instead of
        // returning null.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        onConnect(device);
    }

    public void setListener(OnA2dpConnectListener listener) {
        this.listener = listener;
    }

    /**
     * Results are asynchronous except for the null and already-connected cases, which call the
     * listener directly on the caller's thread.
     */
    public void onConnect(BluetoothDevice device) {
        if (device == null) {
            if (listener != null) {
                listener.onA2dpFail(A2DP_STATE_CONNECTFAIL, "device is null");
            }
        } else if (isConnect(device)) {
            //已连接，直接回调成功
            if (listener != null) {
                listener.onA2dpSuccess(device);
            }
        } else {
            if (!isBluetoothBond(device.getAddress())) {
                // createBond returns at once; the later bonded broadcast triggers hfpConnect
                // through callBack.
                device.createBond();
            } else {
                bluetoothA2dp.hfpConnect(device);
            }
        }
    }

    /**
     * 是否已配对
     */
    public boolean isBluetoothBond(String address) {
        // Linear scan of the adapter's bonded set comparing address strings exactly, so the case
        // must match the adapter's format.
        if (address == null) {
            return false;
        }
        boolean isBondDevice = false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            if (device != null && device.getAddress().equals(address)) {
                isBondDevice = true;
                break;
            }
        }
        return isBondDevice;
    }

    public boolean isConnect(String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // Reports false until the profile proxy has been delivered, since hasConnect needs it.
        return bluetoothA2dp.hasConnect(device);
    }

    public boolean isConnect(BluetoothDevice device) {
        return bluetoothA2dp.hasConnect(device);
    }

    private void reg() {
        // hasReg keeps repeated init calls from registering the receiver a second time.
        if (!hasReg) {
            receiver = new BondedBroadReceiver(callBack);
            // 创建广播触发的动作（配对广播，连接广播）
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

            contextWeak.get().registerReceiver(receiver, filter);
            hasReg = true;
        }
    }

    private void unReg() {
        if (hasReg) {
            Context context = contextWeak.get();
            if (context != null) {
                context.unregisterReceiver(receiver);
            }
            // The flag is cleared even when the context is gone, so a later init registers again.
            hasReg = false;
        }
    }

    public void release() {
        unReg();
        // After release, init must be called again before the receiver can be registered.
        contextWeak.clear();
    }

    public void disConnect(BluetoothDevice device) {
        bluetoothA2dp.disConnect(device);
    }

    public void disA2dppConnect(BluetoothDevice device) {
        bluetoothA2dp.disA2dppConnect(device);
    }

    public void disHfppConnect(BluetoothDevice device) {
        bluetoothA2dp.disHfppConnect(device);
    }
}
