package com.bluetooth.ble;

import android.content.Context;

/**
 * The public GATT connection; BasicBLEConnection does the work.
 */
public class BLEConnection extends BasicBLEConnection implements ILeConnection {

    public BLEConnection(Context context) {
        super(context);
    }

    @Override
    public void close() {
        disconnectAndClose();
    }
}
