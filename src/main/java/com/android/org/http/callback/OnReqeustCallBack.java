/*
 * Success and failure callback that MTHttpClient's request methods receive, with ResponseParam as
 * the result type.
 */
package com.android.org.http.callback;

public interface OnReqeustCallBack<T> {

    /**
     * 请求成功回调
     *
     * @param t
     */
    void onSuccess(T t);

    /**
     * 请求失败
     */
    void onFailure(Throwable error);
}
