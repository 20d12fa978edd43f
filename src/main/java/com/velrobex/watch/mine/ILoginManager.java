package com.velrobex.watch.mine;

import com.velrobex.watch.mine.callBack.OnLoginListener;
import com.bralelio.net.model.user.LoginParams;
import com.bralelio.net.model.user.UserInfo;

/**
 * The login flows the account screens start: with a code or a password, quick login with a phone
 * and code, and third-party login.
 */
public interface ILoginManager {

    LoginParams getLoginParams();

    void setLoginParams(LoginParams loginParams);

    void onLogin(LoginParams params, OnLoginListener<UserInfo> listener);

    void onQuickLogin(String phone, String vcode, OnLoginListener<UserInfo> listener);

    void onThirdLogin(int loginType, OnLoginListener<UserInfo> listener);
}
