/*
 * Runs timed Bluetooth LE scans with the legacy startLeScan API and passes each result to an
 * OnScanListener. A start request is posted to a main-looper Handler 100 ms later. A scan sets
 * mScanning, which blocks duplicate starts, and a delayed runnable stops it after SCAN_PERIOD.
 * startAutoScan adds a Timer that asks for a scan every 30 s. release tears this down and nulls
 * the Handler, so scanBleDevice must not be called afterwards.
 */
package com.android.mt.watch.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.mt.watch.ble.callback.OnScanListener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public final class MTScanBleManager {
    private BluetoothAdapter mBluetoothAdapter;
    private boolean mScanning;
    /**
     * Scan length in milliseconds, read when a scan starts, so setScanTimeOut only affects later
     * scans.
     */
    private long SCAN_PERIOD = 10000;
    private Handler mHandler;
    private OnScanListener onScanListener;
    private Timer timer;
    /**
     * Posted at scan start and removed on stop, so a scan that ends early leaves no pending stop.
     */
    private final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
        }
    };
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            if (onScanListener != null) {
                onScanListener.onScanSuccess(device, rssi, scanRecord);
            }
        }
    };

    public MTScanBleManager(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
        BluetoothManager bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * 设置UUID 搜索蓝牙
     *
     * @param isEnable
     */
    private void scanLeDevice(UUID[] mServiceUuids, final boolean isEnable) {
        if (mBluetoothAdapter == null) {
            // A missing adapter is reported later through the handler, not by throwing.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onScanListener != null) {
                        onScanListener.onScanFail(new Throwable("BluetoothAdapter is null"));
                    }
                }
            });
            return;
        }
        if (isEnable) {
            //如果打开
            if (mBluetoothAdapter.isEnabled()) {
                // A start while a scan is running is ignored with no callback, and the running
                // scan keeps its original timeout.
                if (mScanning) {
                    return;
                }
                mScanning = true;
                mHandler.postDelayed(mScanRunnable, SCAN_PERIOD);
                //扫描所有设备
                if (mServiceUuids == null || mServiceUuids.length == 0) {
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                } else {
                    mBluetoothAdapter.startLeScan(mServiceUuids, mLeScanCallback);
                }
            } else {
                if (onScanListener != null) {
                    onScanListener.onScanFail(new Throwable("Bluetooth isEnabled false"));

                }
            }
        } else {
            // Also cancels the pending timeout and always calls onScanStop.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mHandler.removeCallbacks(mScanRunnable);
            mScanning = false;
            if (onScanListener != null) {
                onScanListener.onScanStop();
            }
        }
    }

    public boolean isScanning() {
        return mScanning;
    }

    public void release() {
        // Holds the same lock as the Timer tick, so a tick cannot post a scan while the handler is
        // being cleared.
        synchronized (this) {
            stopBleDevice();
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            onScanListener = null;
            mBluetoothAdapter = null;
            mScanning = false;
        }
    }

    public void scanBleDevice() {
        // The start runs on the main thread 100 ms later, whatever thread calls this.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanLeDevice(true);
            }
        }, 100);
    }

    public void setOnScanListener(OnScanListener onScanListener) {
        this.onScanListener = onScanListener;
    }

    public void setScanTimeOut(long SCAN_PERIOD) {
        this.SCAN_PERIOD = SCAN_PERIOD;
    }

    /**
     * 开始自动扫描
     */
    public void startAutoScan() {
        // Cancelling first leaves a single Timer. The first tick comes after 100 ms, then one
        // every 30000 ms; with the default 10000 ms period, that is about 10 s of scanning and 20
        // s idle. If SCAN_PERIOD exceeds 30 s, a tick finds mScanning set and nothing starts.
        stopAutoScan();
        timer = new Timer();
        //每隔30S ，扫描服务
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("Log: ", "开始自动扫描");
                // Runs on the Timer thread; the mHandler check under the lock stops a tick after
                // release.
                synchronized (MTScanBleManager.this) {
                    if (mHandler != null) {
                        scanBleDevice();
                    }
                }
            }
        }, 100, 30 * 1000);
    }

    public void stopAutoScan() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void stopBleDevice() {
        // Stops only a running scan, so onScanStop fires only for an active one.
        stopAutoScan();
        if (mScanning) {
            scanLeDevice(false);
        }
    }

    /**
     * 指定UUID 搜过一次
     *
     * @param mServiceUuids
     */
    public void scanBleDevice(final UUID[] mServiceUuids) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanLeDevice(mServiceUuids, true);
            }
        }, 100);
    }

    /**
     * Unfiltered form, used by the timeout runnable and stopBleDevice.
     */
    private void scanLeDevice(boolean isEnable) {
        scanLeDevice(null, isEnable);
    }

}
