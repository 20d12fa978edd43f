/*
 * Same error mapping as ISubscriber, but onNext hands the whole ResultBody to OnRequestBCallBack
 * without checking isSuccess, so the callback must read the status itself.
 */
package com.bralelio.net.request;

import com.bralelio.net.exception.NineThrowable;
import com.bralelio.net.exception.TokenException;
import com.bralelio.net.model.ResultBody;

import rx.Subscriber;

/**
 * 异常拦截
 */
public class ISubscriberBody<T> extends Subscriber<ResultBody<T>> {

    private OnRequestBCallBack<T> callBack;

    public ISubscriberBody(OnRequestBCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        NineThrowable nineThrowable  =  new NineThrowable(e.getMessage());
        if (e instanceof TokenException) {
            TokenException tokenException = (TokenException) e;
            nineThrowable = new NineThrowable(e.getMessage(), tokenException.getCode());
            if(callBack != null) {
                callBack.onFailed(tokenException.getCode(), nineThrowable);
            }
        } else {
            if(callBack != null) {
                callBack.onFailed(-1, nineThrowable);
            }
        }

    }

    @Override
    public void onNext(ResultBody<T> tResultBody) {
        if (callBack != null) {
            callBack.onSuccess(tResultBody);
        }
    }
}
