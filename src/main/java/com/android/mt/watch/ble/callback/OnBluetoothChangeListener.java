/*
 * Listener that receives an integer Bluetooth state value for each reported change.
 */
package com.android.mt.watch.ble.callback;

public interface OnBluetoothChangeListener {
    void onStateChange(int states);
}
