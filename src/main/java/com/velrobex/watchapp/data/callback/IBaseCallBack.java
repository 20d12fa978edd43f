/*
 * Callback with one success path carrying data and one failure path carrying a code and message.
 */
package com.velrobex.watchapp.data.callback;

public interface IBaseCallBack<T> {
    void onSuccess(T data);

    void onFail(int code, String msg);
}
