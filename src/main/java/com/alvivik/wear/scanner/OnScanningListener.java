package com.alvivik.wear.scanner;

public interface OnScanningListener {

    void onScanningStarted();

    void onScanningStopped();
}
