/*
 * Reports unbonding through integer state codes, progress, a final response or a failure; the
 * states are 0 to 5 plus 11 for syncing, with 400 for cancel and 404 for refuse.
 */
package com.velrobex.watch.smart.callback;

import com.velrobex.watch.smart.model.LeResponse;

public interface OnUnBondCallBack {
    int UNBOND_STATE_PING = 0;
    int UNBOND_STATE_SYNCED = 1;
    int UNBOND_STATE_SYNCING = 11;

    int UNBOND_STATE_REQUNBONING = 2;
    int UNBOND_STATE_REQUNBONED = 3;

    int UNBOND_STATE_CONFIRM = 4;
    int UNBOND_STATE_FINISH = 5;

    int CANCEL = 400;
    int UNBOND_STATE_REFUSE = 404;

    void onUnBondState(int state);
    void onUnBondProgress(long progress, long total, long speed);
    void onUnBonded(LeResponse response);
    void onUnBondFailed(int errorCode ,String errorMessage);
}
