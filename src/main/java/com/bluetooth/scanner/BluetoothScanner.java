package com.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans with the adapter's BluetoothLeScanner for SCAN_PERIOD ms, keeping the latest result of
 * each address until clearCache(). Listeners are called on the scan callback's thread.
 */
public class BluetoothScanner implements BLeScannerCompat {

    private static final long SCAN_PERIOD = 30000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private DeviceListener deviceListener;
    private BulkDevicesListener bulkDevicesListener;
    private ScannerListener scannerListener;
    private BluetoothLeScanner leScanner;
    private volatile boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onFound(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onFound(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            stopLeScan();
        }
    };

    private final Runnable stopRunnable = this::stopLeScan;

    public BluetoothScanner(Context context) {
    }

    private void onFound(ScanResult result) {
        BluetoothDevice bd = result.getDevice();
        byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        String name = bd.getName();
        if (name == null && result.getScanRecord() != null) {
            name = result.getScanRecord().getDeviceName();
        }
        Device device = new Device(name, bd.getAddress(), result.getRssi(), record);
        List<Device> list;
        synchronized (devices) {
            devices.put(device.getAddress(), device);
            list = new ArrayList<>(devices.values());
        }
        if (deviceListener != null) {
            deviceListener.onDeviceUpdated(device);
        }
        if (bulkDevicesListener != null) {
            bulkDevicesListener.onDevicesUpdated(list, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    /** A screen that goes away stops its scan. */
    @Override
    public void onStop() {
        stopLeScan();
    }

    @Override
    public void onDestroy() {
        stopLeScan();
        deviceListener = null;
        bulkDevicesListener = null;
        scannerListener = null;
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void setDeviceListener(DeviceListener listener) {
        this.deviceListener = listener;
    }

    @Override
    public void setBulkDevicesListener(BulkDevicesListener listener) {
        this.bulkDevicesListener = listener;
    }

    @Override
    public void setScannerListener(ScannerListener listener) {
        this.scannerListener = listener;
    }

    /** False when Bluetooth is missing or off, or a scan already runs. */
    @Override
    public boolean startLeScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (scanning || adapter == null || !adapter.isEnabled()) {
            return false;
        }
        leScanner = adapter.getBluetoothLeScanner();
        if (leScanner == null) {
            return false;
        }
        scanning = true;
        if (scannerListener != null) {
            scannerListener.onScanningStarted();
        }
        handler.postDelayed(stopRunnable, SCAN_PERIOD);
        leScanner.startScan(scanCallback);
        return true;
    }

    @Override
    public void stopLeScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        handler.removeCallbacks(stopRunnable);
        // Switching Bluetooth off ends the scan, and stopScan would then throw.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            leScanner.stopScan(scanCallback);
        }
        List<Device> list;
        synchronized (devices) {
            list = new ArrayList<>(devices.values());
        }
        if (bulkDevicesListener != null) {
            bulkDevicesListener.onDevicesUpdated(list, true);
        }
        if (scannerListener != null) {
            scannerListener.onScanningStopped();
        }
    }

    @Override
    public void clearCache() {
        synchronized (devices) {
            devices.clear();
        }
    }
}
