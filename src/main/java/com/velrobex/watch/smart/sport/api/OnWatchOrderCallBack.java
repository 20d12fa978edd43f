/*
 * Result callback for commands sent to the watch; both methods are empty defaults, so callers
 * override only what they need.
 */
package com.velrobex.watch.smart.sport.api;

/**
 * 手表下发指令返回
 */
public abstract class OnWatchOrderCallBack {
    public void onSuccess() {

    }

    public void onFailed(int code, String error) {

    }

}
