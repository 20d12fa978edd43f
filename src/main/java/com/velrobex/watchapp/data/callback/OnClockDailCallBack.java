/*
 * Gives both callback methods empty bodies, so a subclass overrides only the one it needs.
 */
package com.velrobex.watchapp.data.callback;

public abstract class OnClockDailCallBack<T> implements IBaseCallBack<T> {
    @Override
    public void onSuccess(T data) {

    }

    @Override
    public void onFail(int code, String msg) {

    }
}
