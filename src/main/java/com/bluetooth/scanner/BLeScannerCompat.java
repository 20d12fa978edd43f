package com.bluetooth.scanner;

import android.os.Bundle;

import java.util.List;

/**
 * A BLE scanner tied to a screen's lifecycle, reporting each device and the list of all seen.
 */
public interface BLeScannerCompat {

    interface DeviceListener {
        void onDeviceUpdated(Device device);
    }

    interface BulkDevicesListener {
        /** isFinish is true for the last list, when the scan stops. */
        void onDevicesUpdated(List<Device> bulkDevices, boolean isFinish);
    }

    interface ScannerListener {
        void onScanningStarted();

        void onScanningStopped();
    }

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    void onDestroy();

    boolean isScanning();

    void setDeviceListener(DeviceListener listener);

    void setBulkDevicesListener(BulkDevicesListener listener);

    void setScannerListener(ScannerListener listener);

    boolean startLeScan();

    void stopLeScan();

    void clearCache();
}
