package com.velrobex.watch.music.net.request;

import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Hands a request's data or error to its OnMusicReqCallBack. Errors report the HTTP status when
 * the server answered one, -2 when the host is unknown, else -1.
 */
public class ISubscriber<T> extends Subscriber<T> {
    private OnMusicReqCallBack<T> callBack;

    public ISubscriber(OnMusicReqCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (callBack == null) {
            return;
        }
        if (e instanceof HttpException) {
            callBack.onFailed(((HttpException) e).code(), e);
        } else if (e instanceof UnknownHostException) {
            callBack.onFailed(-2, e);
        } else {
            callBack.onFailed(-1, e);
        }
    }

    @Override
    public void onNext(T t) {
        if (callBack != null) {
            callBack.onSuccess(t);
        }
    }
}
