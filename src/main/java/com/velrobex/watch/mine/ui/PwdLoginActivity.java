/*
 * Password login screen. It prefills the account saved from the last attempt in private
 * preferences, saves the account again on each attempt, and logs in through LoginManager. On
 * success, it brings LoginActivity back to the top, whose onNewIntent routes to its target page
 * and finishes.
 */
package com.velrobex.watch.mine.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.LoginManager;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.callBack.OnLoginListener;
import com.velrobex.watch.mine.view.PwdLoginView;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.LoginParams;
import com.bralelio.net.model.user.UserInfo;

@Route(path = "/login/pwdloginactivity")
public class PwdLoginActivity extends BasicMineActivity {

    private SharedPreferences cookie;
    /**
     * Preferences file name and key under which the last entered account is kept.
     */
    private final String COOKIE = "CCk";
    private final String COOKIE_KEY = "ckey";

    @Override
    protected int bindView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pwd_login;
    }

    private PwdLoginView pwdLoginView;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NineSDK.api().setToLogin(true);
        cookie = getSharedPreferences(COOKIE, MODE_PRIVATE);
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        url = getIntent().getStringExtra("url");
        pwdLoginView = findViewById(R.id.pwdloginview);
        //设置账号默认值
        String account = cookie.getString(COOKIE_KEY, "");
        pwdLoginView.setAccountText(account);
        pwdLoginView.setOnProvacyListener(new PwdLoginView.OnProvacyListener() {
            @Override
            public void onProvacy(String url) {
                FRouter.build("/login/provacypage").withString("url", url).navigation(true);
            }
        });
        pwdLoginView.setForgotPwdListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FRouter.build("/login/forgotway").withString("url", "/login/pwdloginactivity").navigation(true);
            }
        });
        pwdLoginView.setLoginListener(new PwdLoginView.OnLoginListener() {
            @Override
            public void onLogin(PwdLoginView view, boolean vaildate, String account, String password) {
                // Validity is decided by PwdLoginView; invalid input sends no request.
                if (!vaildate) {
                    return;
                }
                onPwdLogin(account, password);
            }
        });
    }

    private void onPwdLogin(String account, String password) {
        //存储上次登录
        cookie.edit().putString(COOKIE_KEY, account).commit();
        LoginParams loginParams = new LoginParams();
        loginParams.setLogintype(1);
        // The account goes into the phone field whether it is a phone number or an email.
        loginParams.setPhone(account);
        loginParams.setPasswd(password);
        pwdLoginView.showLoading();
        LoginManager.login().onLogin(loginParams, new OnLoginListener<UserInfo>() {
            @Override
            public void onLoginSuccess(LoginParams params, UserInfo userInfo) {
                pwdLoginView.hideLoading();
                onToActivity();
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                pwdLoginView.hideLoading();
                FToast.showWrong(PwdLoginActivity.this, msg);
            }
        });
    }

    private void onToActivity() {
        FToast.showSuccess(this, getString(R.string.login_success));
        // Clear-top removes this activity and anything above LoginActivity, and
        // LoginActivity.onNewIntent then forwards to its target page.
        FRouter.build("/login/loginactivity").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(true);
    }

    @Override
    public void onLogout(boolean logout) {

    }
}
