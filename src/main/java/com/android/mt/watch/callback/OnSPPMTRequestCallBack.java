/*
 * Extends the request callback with a connection state and a connect-failure code with a message.
 */
package com.android.mt.watch.callback;

import android.os.Parcelable;

public interface OnSPPMTRequestCallBack<T extends Parcelable> extends OnMTRequestCallBack<T> {
    void onConnect(int state);

    void onConnectFail(int code, String msg);
}
