package com.alvivik.wear.scanner;

import android.os.Bundle;

import com.alvivik.wear.model.WearDevice;

import java.util.List;

/**
 * Scans for watches (adverts whose manufacturer data starts with "JH"); the lifecycle calls
 * follow the screen that owns the scanner.
 */
public interface IWearScanner {

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    void onDestroy();

    boolean isScanning();

    void setDeviceListener(OnScanWearlistener<WearDevice> deviceListener);

    void setBulkDevicesListener(OnScanWearlistener<List<WearDevice>> listener);

    void setScannerListener(OnScanningListener listener);

    boolean startLeScan();

    void stopLeScan();

    void clearCache();
}
