/*
 * Contract for sending one type's history values off the device, with the user supplied beforehand
 * through setUserInfo.
 */
package com.android.mt.watch.history.net;

import com.android.mt.watch.model.MTHistory;
import com.android.mt.watch.model.UserInfo;

import java.util.List;

public interface INetHistory {
    public void onPostHistory(int type, List<MTHistory.MTValue> datas);

    public void setUserInfo(UserInfo info);
}
