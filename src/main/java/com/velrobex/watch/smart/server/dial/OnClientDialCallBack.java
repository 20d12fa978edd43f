package com.velrobex.watch.smart.server.dial;

import com.velrobex.watch.smart.model.LeResponse;

/**
 * Events of a dial install as the app sees them.
 */
public interface OnClientDialCallBack {
    void onChanged(int state);

    void onUpCusParams(LeResponse response);

    void onInstallSuccess(LeResponse response);

    void onLeProgress(long cur, long total, long speed);

    void onLeFailure(int code, String msg);
}
