/*
 * Drives the binding of a watch over BLE through connection callbacks. A successful connection
 * stores the device and starts a 10-second timeout. A bonded device is asked for its info at once,
 * while an unbonded one waits until parseBonded sees a successful CMD_E53 reply. When onReader
 * decodes device info, it saves the info with the device name, cancels the timeout and fires
 * onConnected at most once until isRead is cleared. A timeout, a failed CMD_E53 reply or a
 * connection failure ends the attempt.
 */
package com.android.mt.watch.bindwatch;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.api.DataFactory;
import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.ble.MTBluetoothApi;
import com.android.mt.watch.ble.callback.OnBleConnectCallBack;
import com.android.mt.watch.ble.callback.OnConnectingListener;
import com.android.mt.watch.callback.OnBindWatchCallBack;
import com.android.mt.watch.data.WatchDataProvider;
import com.android.mt.watch.io.watch.listener.OnReadDataListener;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.PacketUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class WatchBonder implements OnBleConnectCallBack, OnConnectingListener, OnReadDataListener {
    /**
     * Set once device info has been reported, so repeated info packets don't call onConnected
     * again; it is cleared whenever an attempt starts or ends.
     */
    private AtomicBoolean isRead = new AtomicBoolean(false);
    private Timer bindTimeOut;
    private WatchDataProvider provider;
    private MTBluetoothApi api;
    private BluetoothDevice mTmpDevice;
    private OnBindWatchCallBack onBindWatchCallBack;

    public WatchBonder(WatchDataProvider provider, MTBluetoothApi bluetoothApi) {
        this.provider = provider;
        this.api = bluetoothApi;
    }

    private boolean isBonded(String address) {
        return api.isBluetoothBonded(address);
    }

    /**
     * 开启延时任务，超过10秒未读到设备信息，断开所有连接
     */
    private synchronized void startTimer() {
        // Cancelling any earlier timer first means only one timeout is pending at a time, and
        // restarting gives a fresh 10-second window.
        stopTimer();
        bindTimeOut = new Timer();
        bindTimeOut.schedule(new TimerTask() {
            @Override
            public void run() {
                // On expiry every connection is dropped and isRead is cleared, so a later attempt
                // can report again.
                MTBleProxy.getInstance().disconnectAll();
                isRead.set(false);
                cancel();
            }
        }, 10000L);
    }

    /**
     * 取消延时任务
     */
    private synchronized void stopTimer() {
        if (bindTimeOut != null) {
            bindTimeOut.cancel();
            bindTimeOut = null;
        }
    }

    @Override
    public void onConnecting(BluetoothDevice device) {
        isRead.set(false);
        if (onBindWatchCallBack != null) {
            onBindWatchCallBack.onState(true, device);
        }
    }

    @Override
    public void onFail(int errorType, Throwable exception) {
        isRead.set(false);
        mTmpDevice = null;
        stopTimer();
        if (onBindWatchCallBack != null) {
            onBindWatchCallBack.onConnectFail(errorType, exception);
        }
    }

    @Override
    public void onReader(byte[] data) {
        MTDeviceInf deviceInf = DataFactory.formatDeviceInf(data);
        // Saving needs the connected device's name, so info read without a stored device is still
        // reported but not saved.
        if (mTmpDevice != null && deviceInf != null) {
            deviceInf.setName(mTmpDevice.getName());
            provider.saveDevInfo(deviceInf);
        }
        if (deviceInf != null) {
            stopTimer();
            if (!isRead.get()) {
                isRead.set(true);
                if (onBindWatchCallBack != null) {
                    onBindWatchCallBack.onConnected(deviceInf);
                }
            }
        }
    }

    @Override
    public void onStopConnect(BluetoothDevice device) {
        if (onBindWatchCallBack != null) {
            onBindWatchCallBack.onState(false, device);
        }
    }

    @Override
    public void onSuccess(BluetoothDevice device) {
        mTmpDevice = device;
        // Both branches start the timeout, but only a bonded device is read now; the unbonded path
        // relies on parseBonded to issue the read.
        if (isBonded(device.getAddress())) {
            startTimer();
            MTBleProxy.getInstance().readDevice(device.getAddress());
        } else {
            startTimer();
        }
    }

    public void parseBonded(MTLePacket packetDto) {
        if (!PacketUtil.isCMD(MTCMD.CMD_E53, packetDto)) {
            return;
        }
        // The running timeout is stopped first, so a success restarts it for the info read and a
        // failure doesn't fire it after disconnecting.
        stopTimer();
        if (PacketUtil.isCMDSuccess(MTCMD.CMD_E53, packetDto)) {
            startTimer();
            if (mTmpDevice != null) {
                MTBleProxy.getInstance().readDevice(mTmpDevice.getAddress());
            }
        } else {
            isRead.set(false);
            MTBleProxy.getInstance().disconnectAll();
        }
    }

    public void release() {
        stopTimer();
        mTmpDevice = null;
        isRead.set(false);
    }

    public void setOnBindWatchCallBack(OnBindWatchCallBack onBindWatchCallBack) {
        this.onBindWatchCallBack = onBindWatchCallBack;
    }
}
