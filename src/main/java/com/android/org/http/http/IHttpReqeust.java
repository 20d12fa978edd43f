/*
 * Contract for an HTTP backend with one method per verb. Each takes the request parameters and a
 * callback and returns a handle for cancelling or checking the call.
 */
package com.android.org.http.http;

import com.android.org.http.callback.OnReqeustCallBack;
import com.android.org.http.model.ReqeustParams;
import com.android.org.http.model.ResponseParam;

public interface IHttpReqeust {

    IResultTask get(ReqeustParams reqeustParams, OnReqeustCallBack<ResponseParam> callBack);

    IResultTask post(ReqeustParams reqeustParams, OnReqeustCallBack<ResponseParam> callBack);
}
