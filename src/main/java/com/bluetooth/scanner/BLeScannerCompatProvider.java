package com.bluetooth.scanner;

import android.content.Context;

public final class BLeScannerCompatProvider {

    private BLeScannerCompatProvider() {
    }

    public static BluetoothScanner getBluetoothScanner(Context context) {
        return new BluetoothScanner(context);
    }
}
