/*
 * Adapts the BluetoothScanner from BLeScannerCompatProvider to IWearScanner. Lifecycle and
 * scan-control calls pass straight through, while three internal listeners turn the scanner's
 * events into wearable-device events. Each reported Device is decoded with
 * ScanDeviceUtil.formatDevice; records that fail its header check are dropped, and the rest get
 * name, address, RSSI and raw scan record copied in. Caller listeners may be set or replaced at
 * any time and are null-checked on each event.
 */
package com.alvivik.wear.scanner;

import android.content.Context;
import android.os.Bundle;

import com.bluetooth.scanner.BLeScannerCompat;
import com.bluetooth.scanner.BLeScannerCompatProvider;
import com.bluetooth.scanner.BluetoothScanner;
import com.bluetooth.scanner.Device;
import com.alvivik.wear.model.WearDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WearDeviceScanner implements IWearScanner {

    private BluetoothScanner scanner;

    public WearDeviceScanner(Context context) {
        scanner = BLeScannerCompatProvider.getBluetoothScanner(context);
        comparator = new RssiComparator<>();
        // The listener fields are initialised before this body runs, even though they appear later
        // in the class, so non-null objects are registered here. comparator is assigned first
        // because the bulk listener sorts with it.
        scanner.setDeviceListener(deviceListener);
        scanner.setBulkDevicesListener(bulkListener);
        scanner.setScannerListener(scanningListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        scanner.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        scanner.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        scanner.onStart();
    }

    @Override
    public void onStop() {
        scanner.onStop();
    }

    @Override
    public void onDestroy() {
        scanner.onDestroy();
    }

    @Override
    public boolean isScanning() {
        return scanner.isScanning();
    }

    @Override
    public void setDeviceListener(OnScanWearlistener<WearDevice> deviceListener) {
        this.listener = deviceListener;
    }

    @Override
    public void setBulkDevicesListener(OnScanWearlistener<List<WearDevice>> listener) {
        this.bulkWearListener = listener;
    }

    @Override
    public void setScannerListener(OnScanningListener listener) {
        this.scanerWearListener = listener;
    }

    @Override
    public boolean startLeScan() {
        return scanner.startLeScan();
    }

    @Override
    public void stopLeScan() {
        scanner.stopLeScan();
    }

    @Override
    public void clearCache() {
        scanner.clearCache();
    }

    private OnScanWearlistener listener;
    private OnScanWearlistener bulkWearListener;
    private RssiComparator<WearDevice> comparator;
    private OnScanningListener scanerWearListener;

    /**
     * Handles one device at a time; a device that is not an authenticated wearable produces no
     * callback.
     */
    private final BLeScannerCompat.DeviceListener deviceListener = new BLeScannerCompat.DeviceListener() {
        @Override
        public void onDeviceUpdated(Device device) {
            WearDevice wearDevice = ScanDeviceUtil.formatDevice(device.getScanRecord());
            if (wearDevice != null) {
                wearDevice.setName(device.getName());
                wearDevice.setAddress(device.getAddress());
                wearDevice.setRssi(device.getRssi());
                wearDevice.setAdver(device.getScanRecord());
                if (listener != null) {
                    listener.onDeviceUpdated(wearDevice);
                }
            }
        }
    };

    private final BLeScannerCompat.BulkDevicesListener bulkListener = new BLeScannerCompat.BulkDevicesListener() {

        // Builds a fresh list for each batch and reports it even when empty, so callers can clear
        // stale results. The list is sorted strongest RSSI first, and because Collections.sort is
        // stable, devices with equal RSSI keep the scanner's order.
        @Override
        public void onDevicesUpdated(final List<Device> bulkDevices, final boolean isFinish) {
            List<WearDevice> wearDevices = new ArrayList<>();
            for (Device device : bulkDevices) {
                WearDevice wearDevice = ScanDeviceUtil.formatDevice(device.getScanRecord());
                if (wearDevice != null) {
                    wearDevice.setName(device.getName());
                    wearDevice.setAddress(device.getAddress());
                    wearDevice.setRssi(device.getRssi());
                    wearDevice.setAdver(device.getScanRecord());
                    wearDevices.add(wearDevice);
                }
            }
            // 排序
            Collections.sort(wearDevices, comparator);
            if (bulkWearListener != null) {
                bulkWearListener.onDeviceUpdated(wearDevices);
            }
        }
    };

    /**
     * Only relays scan start and stop to the caller's listener, when one is set.
     */
    private final BLeScannerCompat.ScannerListener scanningListener = new BLeScannerCompat.ScannerListener() {
        @Override
        public void onScanningStarted() {
            if (scanerWearListener != null) {
                scanerWearListener.onScanningStarted();
            }
        }

        @Override
        public void onScanningStopped() {
            if (scanerWearListener != null) {
                scanerWearListener.onScanningStopped();
            }
        }
    };


}
