/*
 * Turns bond-state and A2DP connection-state broadcasts into OnBondCallBack calls. Bond changes go
 * through doStateChange, which forwards the device's current bond state and logs it; A2DP changes
 * forward the broadcast's EXTRA_STATE. Other actions that reach this receiver produce no callback.
 */
package com.android.mt.watch.a2dp;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.mt.watch.log.MTLog;

public class BondedBroadReceiver extends BroadcastReceiver {

    private OnBondCallBack bondCallBack;

    public BondedBroadReceiver(OnBondCallBack callBack) {
        this.bondCallBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Default 0 equals BluetoothProfile.STATE_DISCONNECTED, which is also the fallback used
        // when the state extra is missing.
        int bondState = 0;

        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            doStateChange(intent);
        }

        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        // 接收到的A2DP连接状态消息
        if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            bondState = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, 0);
            if (null != bondCallBack) {
                bondCallBack.onA2dpState(device, bondState);
            }
        }

    }

    public void doStateChange(Intent intent) {
        // 获取配对的设备
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (null != bondCallBack) {
            // The state is read from the device object rather than from the broadcast's bond-state
            // extra, and the callback runs before the log below.
            bondCallBack.onBondeState(device, device.getBondState());
        }
        // Logging only; no callback depends on this switch.
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_NONE:
                MTLog.e("配对状态：","取消配对");
                break;
            case BluetoothDevice.BOND_BONDED:
                MTLog.e("配对状态：","完成配对");
                break;
            case BluetoothDevice.BOND_BONDING:
                MTLog.e("配对状态：","正在配对......");
                break;
        }
    }

}
