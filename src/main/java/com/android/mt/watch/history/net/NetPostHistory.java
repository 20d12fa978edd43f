/*
 * Sends history values to the server as one JSON POST per call. The URL comes from a relative path
 * passed through ServerAPI.getUrl. The body is a HistoryBean that holds the type, the stored
 * UserInfo's mid as user id, and one entry per value with its time as a decimal string. The reply
 * or failure is only logged.
 */
package com.android.mt.watch.history.net;

import com.android.mt.watch.history.bean.HistoryBean;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.model.MTHistory;
import com.android.mt.watch.model.UserInfo;
import com.android.mt.watch.net.ServerAPI;
import com.android.org.http.MTHttpClient;
import com.android.org.http.api.HTTPMethod;
import com.android.org.http.callback.OnReqeustCallBack;
import com.android.org.http.model.ReqeustParams;
import com.android.org.http.model.ResponseParam;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NetPostHistory implements INetHistory {

    private UserInfo userInfo;

    private String paseUrl(String url){
      return   ServerAPI.getUrl(url);
    }


    @Override
    public void onPostHistory(int type, List<MTHistory.MTValue> datas) {
        ReqeustParams params = new ReqeustParams();
        params.setUrl(paseUrl("watchHistory/uploadHistory"));
        params.setMethod(HTTPMethod.POST);

        HistoryBean body = new HistoryBean();
        body.setType(type);
        // setUserInfo must be called first; while no user is stored, this line throws
        // NullPointerException.
        body.setUserId(userInfo.getMid());

        List<HistoryBean.DataBean> dataBeans = new ArrayList<>();

        for (MTHistory.MTValue mtValue : datas){
            // The time is sent as text, so a time of 12345 becomes "12345"; the value passes
            // through unchanged.
            dataBeans.add(new HistoryBean.DataBean(mtValue.getValue(),String.valueOf(mtValue.getTime())));
        }
        body.setData(dataBeans);
        params.setBody(new Gson().toJson(body));
        // Neither outcome reaches the caller: onPostHistory returns nothing, and both callbacks
        // only write to MTLog.
        MTHttpClient.http().request(params, new OnReqeustCallBack<ResponseParam>() {
            @Override
            public void onFailure(Throwable throwable) {
                MTLog.e("onFailure====",throwable.getMessage());
            }

            @Override
            public void onSuccess(ResponseParam responseParam) {
                MTLog.e("res====",""+responseParam.getBody());
            }
        });


    }

    @Override
    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }
}
