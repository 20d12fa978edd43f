/*
 * Bridges an RxJava subscription of ResultBody to OnRequestCallBack, turning each outcome into
 * onSuccess with the unwrapped data or onFailed with a numeric code. A null callback makes every
 * branch do nothing.
 */
package com.bralelio.net.request;

import com.bralelio.net.exception.NineThrowable;
import com.bralelio.net.exception.TokenException;
import com.bralelio.net.model.ResultBody;

import java.net.UnknownHostException;

import rx.Subscriber;

/**
 * 异常拦截
 *
 */
public class ISubscriber<T> extends Subscriber<ResultBody<T>> {

    private OnRequestCallBack<T> callBack;

    public ISubscriber(OnRequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Built before the checks so the last branch can use it; the token branch replaces it with
        // one that carries the token code.
        NineThrowable nineThrowable  =  new NineThrowable(e.getMessage());
        if (e instanceof TokenException) {
            TokenException tokenException = (TokenException) e;
            nineThrowable = new NineThrowable(e.getMessage(), tokenException.getCode());
            if(callBack != null) {
                callBack.onFailed(tokenException.getCode(), nineThrowable);
            }
        } else if(e instanceof UnknownHostException) {
            if (callBack != null) {
                callBack.onFailed(-2, e);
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
            // A body that arrives but is not marked as a success is still a failure: it gets code
            // 200111, and the throwable carries the server message with code 0.
            if (tResultBody.isSuccess()) {
                callBack.onSuccess(tResultBody.getData());
            } else {
                callBack.onFailed(200111, new NineThrowable(tResultBody.getMessage(), 0));
            }
        }
    }
}
