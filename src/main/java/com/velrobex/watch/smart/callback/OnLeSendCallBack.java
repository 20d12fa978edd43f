/*
 * Generic callback for one send: type changes, a response typed by T, progress with total and
 * speed, or a failure code and message.
 */
package com.velrobex.watch.smart.callback;

import com.velrobex.watch.smart.model.LeResponse;

public interface OnLeSendCallBack<T> {
    int CANCEL = 10;
    void onChanged(int type);
    void onLeResponse(LeResponse<T> response);
    void onLeProgress(long progress, long total, long speed);
    void onLeFailure(int errorCode ,String errorMessage);
}
