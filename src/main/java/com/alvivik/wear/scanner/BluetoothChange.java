/*
 * Listens for Bluetooth adapter on/off broadcasts and hands each new state to one listener on the
 * main thread. register adds the receiver only if none is held, and unregister removes it and
 * drops any callbacks still queued on the handler, so the listener is not called after unregister.
 */
package com.alvivik.wear.scanner;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

public class BluetoothChange {

    private Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothBroadcast broadcast;
    private OnBluetoothListener bluetoothListener;

    public synchronized void register(Context context) {
        if (broadcast == null) {
            broadcast = new BluetoothBroadcast();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(broadcast, filter);
        }
    }

    public void setBluetoothListener(OnBluetoothListener bluetoothListener) {
        this.bluetoothListener = bluetoothListener;
    }

    public void unregister(Context context) {
        if (broadcast != null) {
            context.unregisterReceiver(broadcast);
            broadcast = null;
        }
        handler.removeCallbacksAndMessages(null);
    }


    private class BluetoothBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra gives 0; only STATE_ON yields open = true, so the turning-on and
                // turning-off states report false.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (bluetoothListener != null) {
                    handler.post(() -> {
                        // Re-read inside the posted task so a listener cleared between broadcast
                        // and delivery is skipped.
                        OnBluetoothListener listener = bluetoothListener;
                        if (listener != null) {
                            listener.onChanged(state == BluetoothAdapter.STATE_ON, state);
                        }
                    });
                }
            }
        }
    }

    public interface OnBluetoothListener {
        /**
         * 蓝牙开关状态回调
         */
        void onChanged(boolean open, int state);
    }
}
