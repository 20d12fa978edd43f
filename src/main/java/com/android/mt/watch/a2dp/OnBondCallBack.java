/*
 * Carries bond-state and A2DP connection-state changes from the receiver to its owner.
 */
package com.android.mt.watch.a2dp;

import android.bluetooth.BluetoothDevice;

public interface OnBondCallBack {

    void onBondeState(BluetoothDevice device,int state);

    void onA2dpState(BluetoothDevice device,int state);
}
