package com.velrobex.watch.smart.server.dial;

import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.ui.dial.presener.DialLzmaUrl;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;

import java.util.List;

/**
 * Events of sending a dial's files to the watch.
 */
public interface OnDialApplyCallBack {
    void onSendSuccess(DialLzmaUrl leFile);

    void onComplete(int dialId, List<DialLzmaUrl> tempFiles);

    void onUpCusParams(LeResponse<CustomDialModel> response);

    void onProgress(DialLzmaUrl leFile, long max, long pro, long unit);

    void onSendFailed(int code, String msg);
}
