/*
 * Callback for a login result: a value on success, or an error code and message.
 */
package com.velrobex.watch.common.callback;

public interface ILoginCallBack<T> {
    void onSuccess(T val);
    void onFailed(int code, String message);
}
