/*
 * Runs three login paths against the network SDK and reports through OnLoginListener. onLogin and
 * quick login request a token, then fetch the user profile. Third-party login first authorizes
 * through the share SDK and asks whether that account is registered. It then either fetches the
 * profile or reports success with null user info. loginParams holds the params of the latest quick
 * or third-party login and is shared across calls.
 */
package com.velrobex.watch.mine;

import com.android.third.sharesdk.OnThirdResultBack;
import com.android.third.sharesdk.ShareSdk;
import com.android.third.sharesdk.ThirdParams;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.api.LoginType;
import com.velrobex.watch.mine.callBack.OnLoginListener;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.IsRegiBean;
import com.bralelio.net.model.user.LoginParams;
import com.bralelio.net.model.user.TokenBean;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.request.OnRequestCallBack;

public class LoginIml implements ILoginManager {
    private LoginParams loginParams;
    /**
     * Third-party login sets this to "CHN" or "OTHER" according to LoginType.isChina.
     */
    private String region;

    @Override
    public LoginParams getLoginParams() {
        return loginParams;
    }

    @Override
    public void setLoginParams(LoginParams loginParams) {
        this.loginParams = loginParams;
    }

    @Override
    public void onLogin(final LoginParams params, final OnLoginListener<UserInfo> listener) {
        // onLogin sends the caller's params as given and does not store them in loginParams.
        NineSDK.login().login(params, new OnRequestCallBack<TokenBean>() {
            @Override
            public void onSuccess(TokenBean value) {
                // The new-user flag comes from the token response and is passed on, so getUserInfo
                // can stamp it onto the fetched UserInfo.
                boolean isNewUser = value.isNewUser();
                getUserInfo(params, isNewUser, listener);
            }

            @Override
            public void onFailed(int code, Throwable e) {
                // Each failure reports the SDK's code and the throwable's message. With no
                // listener, the result is dropped.
                if (listener != null)
                    listener.onLoginFailed(code, e.getMessage());
            }
        });
    }

    @Override
    public void onQuickLogin(String phone, String vcode, OnLoginListener<UserInfo> listener) {
        // Replaces the shared field. The success callback keeps its own params object, so
        // starting another login first does not change what it reports.
        final LoginParams quickParams = loginParams = new LoginParams();
        Validator.isMobile(phone);
        loginParams.setLogintype(0);
        loginParams.setPhone(phone);
        loginParams.setVcode(vcode);
        NineSDK.login().login(loginParams, new OnRequestCallBack<TokenBean>() {
            @Override
            public void onSuccess(TokenBean value) {
                boolean isNewUser = value.isNewUser();
                getUserInfo(quickParams, isNewUser, listener);
            }

            @Override
            public void onFailed(int code, Throwable e) {
                if (listener != null)
                    listener.onLoginFailed(code, e.getMessage());
            }
        });

    }

    @Override
    public void onThirdLogin(final int loginType, final OnLoginListener<UserInfo> listener) {
        // Same shared field. onComplete fills the params object created for this login when
        // authorization returns.
        final LoginParams thirdParams = loginParams = new LoginParams();
        region = LoginType.isChina(loginType) ? "CHN" : "OTHER";
        loginParams.setLogintype(loginType);
        ShareSdk.doAuthorThird(loginType, new OnThirdResultBack() {
            @Override
            public void onComplete(ThirdParams params) {
                thirdParams.setAvatar(params.getAvatar());
                thirdParams.setNickname(params.getNickName());
                thirdParams.setGender(params.getGender());
                thirdParams.setOpenid(params.getOpenid());
                // checkRegister runs only after authorization returns, so the openid and profile
                // fields are set before the server is asked.
                checkRegister(thirdParams, listener);
            }

            @Override
            public void onFailed(int code, Throwable e) {
                if (listener != null)
                    listener.onLoginFailed(code, e.getMessage());
            }
        });
    }

    private void checkRegister(final LoginParams params, final OnLoginListener listener) {
        NineSDK.login().isRegister(params, new OnRequestCallBack<IsRegiBean>() {
            @Override
            public void onSuccess(IsRegiBean value) {
                // Registered accounts fetch the profile with isNewUser false. Unregistered ones
                // report success with the filled params and a null UserInfo, so listeners must
                // handle null.
                if (value.isIsreg()) {
                    getUserInfo(params, false, listener);
                } else {
                    if (listener != null)
                        listener.onLoginSuccess(params,null);
                }
            }

            @Override
            public void onFailed(int code, Throwable e) {
                if (listener != null)
                    listener.onLoginFailed(code, e.getMessage());
            }
        });
    }

    /**
     * Fetches the user profile. params are not sent with this request; they are only handed back
     * to the listener alongside the result.
     */
    public void getUserInfo(final LoginParams params, final boolean isNewUser, final OnLoginListener listener) {
        NineSDK.login().getUserinfo(new OnRequestCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo value) {
                // Sets the flag on the returned UserInfo before delivery, so the listener sees
                // isNewUser as chosen by whoever called getUserInfo.
                value.setNewUser(isNewUser);
                if (listener != null)
                    listener.onLoginSuccess(params, value);
            }

            @Override
            public void onFailed(int code, Throwable e) {
                if (listener != null)
                    listener.onLoginFailed(code, e.getMessage());
            }
        });
    }

}
