package com.velrobex.watch.mine.callBack;

import com.bralelio.net.model.user.LoginParams;

/**
 * Result of a login flow: the params it ran with and the user, or the error code and message.
 */
public interface OnLoginListener<T> {

    void onLoginSuccess(LoginParams params, T value);

    void onLoginFailed(int code, String msg);
}
