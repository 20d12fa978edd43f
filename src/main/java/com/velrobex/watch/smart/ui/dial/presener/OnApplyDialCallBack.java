package com.velrobex.watch.smart.ui.dial.presener;

/**
 * Events of applying a dial through DialManager, posted on the main looper.
 */
public interface OnApplyDialCallBack {
    void onApplyPreparing(int step);

    void onApplyProgress(long current, long total, long remaining);

    void onApplySuccess(int watchId);

    void onApplyFailed(int code, String error);
}
