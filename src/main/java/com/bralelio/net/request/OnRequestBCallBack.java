package com.bralelio.net.request;

import com.bralelio.net.model.ResultBody;

/**
 * Like OnRequestCallBack, but hands over the whole answer, successful or not.
 */
public interface OnRequestBCallBack<T> {

    void onSuccess(ResultBody<T> body);

    void onFailed(int code, Throwable throwable);
}
