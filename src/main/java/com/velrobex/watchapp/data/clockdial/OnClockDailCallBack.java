/*
 * Receives the outcome of a dial-list request: either the parsed dials or the failure that stopped
 * it.
 */
package com.velrobex.watchapp.data.clockdial;

import com.velrobex.watchapp.data.clockdial.model.ClockDaily;
import com.velrobex.watchapp.data.net.bean.DefaultException;

import java.util.List;

public interface OnClockDailCallBack {

    void onFail(DefaultException exception);
    void onSuccess(List<ClockDaily> data);
}
