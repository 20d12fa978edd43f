/*
 * Subclasses override only what they need; failures reach onMtFail only if isIntercept lets them
 * through.
 */
package com.android.mt.watch;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.callback.OnBleBindCallBack;

public abstract class OnBindWatchCallBack implements OnBleBindCallBack {
    private long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    public void onSuccess(BluetoothDevice device) {
    }

    @Override
    public void onFail(final int code, final Throwable throwable) {
        if (isIntercept()) {
            onMtFail(code, throwable);
        }
    }

    public void onMtFail(final int code, final Throwable throwable) {}

    @Override
    public void onState(boolean status, BluetoothDevice device) {}

    /**
     * false：点击太快 true:正常
     */
    public boolean isIntercept() {
        long currentTime = System.currentTimeMillis();
        // Passes only if over 1000 ms have passed since the last pass. Example: last pass at 5000
        // ms, a call at 5800 returns false, while one at 6001 returns true and moves the stamp.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }
}
