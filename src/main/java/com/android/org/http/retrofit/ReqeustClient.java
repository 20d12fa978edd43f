/*
 * Routes a ReqeustParams to the get or post of the given IHttpReqeust according to its method,
 * returning that call's IResultTask.
 */
package com.android.org.http.retrofit;

import com.android.org.http.callback.OnReqeustCallBack;
import com.android.org.http.http.IHttpReqeust;
import com.android.org.http.http.IResultTask;
import com.android.org.http.model.ReqeustParams;
import com.android.org.http.model.ResponseParam;

public final class ReqeustClient {
    private IHttpReqeust reqeust;

    public ReqeustClient(IHttpReqeust reqeust) {
        this.reqeust = reqeust;
    }

    public IResultTask request(ReqeustParams params, OnReqeustCallBack<ResponseParam> callBack) {
        IResultTask task = null;
        // A method other than GET or POST leaves task null, and a null method makes the enum
        // switch throw NullPointerException.
        switch (params.getMethod()) {
            case GET:
                task = reqeust.get(params, callBack);
                break;
            case POST:
                task = reqeust.post(params, callBack);
                break;
        }
        return task;
    }
}
