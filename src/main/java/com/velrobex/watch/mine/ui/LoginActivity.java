/*
 * Login entry screen. While it is open, the SDK's login flag is set, and any stored session is
 * cleared when it is created. LoginView raises four actions. Quick phone login stores params in
 * LoginManager and opens the verification-code page. Third-party login runs here, with results in
 * thirdCallBack. The others are the password page and registration through area select. The "url"
 * extra names the page to reach after login and is passed to sub-pages. A page that later brings
 * this activity to the top with clear-top lands in onNewIntent, which forwards to that page and
 * finishes.
 */
package com.velrobex.watch.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.third.api.ShareType;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.LoginManager;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.api.LoginType;
import com.velrobex.watch.mine.callBack.OnLoginListener;
import com.velrobex.watch.mine.view.LoginView;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.LoginParams;
import com.bralelio.net.model.user.UserInfo;

@Route(path = "/login/loginactivity")
public class LoginActivity extends BasicMineActivity {

    /**
     * Target page after login; when empty, success goes to "/ui/homeactivity".
     */
    private String targetUrl;

    @Override
    protected int bindView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    private LoginView loginView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and reset to false in both onDestroy and onBackPressed.
        NineSDK.api().setToLogin(true);
        targetUrl = getIntent().getStringExtra("url");
        showBackIcon(R.drawable.ic_close);
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loginView = findViewById(R.id.loginview);
        loginView.onCreate(this, savedInstanceState);
        loginView.setOnQuickLoginListener(quicklistener);
        loginView.setOnThirdLoginListener(thirdListener);
        loginView.setOnRegistListener(registListener);
        loginView.setOnPwdLoginListener(pwdListener);
        NineSDK.api().clearSession();
    }

    /**
     * A null userInfo means the third-party login has no account yet. It then opens the account
     * page with "CHN" for login types LoginType.isChina accepts, else "OTHER", plus the params.
     */
    private final OnLoginListener<UserInfo> thirdCallBack = new OnLoginListener<UserInfo>() {
        @Override
        public void onLoginSuccess(LoginParams params, UserInfo userInfo) {
            dismissLoading();
            if (null == userInfo) {
                String countryCode = LoginType.isChina(params.getLogintype()) ? "CHN" : "OTHER";
                FRouter.build("/login/logininaccount")
                        .withString("code", countryCode)
                        .withSerializable("params", params)
                        .navigation(true);
            } else {
                // Password setup and new-user profile edit take priority; either one finishes this
                // screen itself.
                if (handlLoginResult(params, userInfo)) {
                    return;
                }
                FToast.showSuccess(LoginActivity.this, getString(R.string.login_success));
                FRouter.build(TextUtils.isEmpty(targetUrl) ? "/ui/homeactivity" : targetUrl).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(true);
                finish();
            }
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            // Posts to the UI thread so the loader and toasts run there, whichever thread reports
            // the failure.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    // Codes 1001 and 1002 give the generic third-party failure text, 1003 puts msg
                    // into login_third_uninstall, and any other code shows msg unchanged.
                    if (1001 == code || 1002 == code) {
                        FToast.show(LoginActivity.this, com.velrobex.watch.widgets.R.drawable.ic_white_warn, getString(R.string.login_third_failed));
                    } else if (1003 == code) {
                        String text = String.format(LoginActivity.this.getString(R.string.login_third_uninstall), msg);
                        FToast.showWrong(LoginActivity.this, text);
                    } else {
                        FToast.showWrong(LoginActivity.this, msg);
                    }
                }
            });
        }
    };

    /**
     * Passes the same target page on, so password login can return here and be forwarded.
     */
    private LoginView.OnPwdLoginListener pwdListener = new LoginView.OnPwdLoginListener() {
        @Override
        public void onPwdLogin() {
            FRouter.build("/login/pwdloginactivity")
                    .withString("url", targetUrl).navigation(true);
        }
    };

    /**
     * Registration continues to the account page after area selection, not to targetUrl.
     */
    private LoginView.OnRegistListener registListener = new LoginView.OnRegistListener() {
        @Override
        public void onRegist() {
            FRouter.build("/login/areaselect")
                    .withString("url", "/login/logininaccount")
                    .navigation(true);
        }
    };

    private LoginView.OnThirdLoginListener thirdListener = new LoginView.OnThirdLoginListener() {
        @Override
        public void onThirdLogin(ShareType shareType) {
            showLoading(getString(R.string.login_laoding), true);
            LoginManager.login().onThirdLogin(shareType.getType(), thirdCallBack);
        }
    };

    /**
     * The params go into the LoginManager singleton so the verification-code page can finish this
     * login.
     */
    private LoginView.OnQuickLoginListener quicklistener = new LoginView.OnQuickLoginListener() {
        @Override
        public void onQuickLogin(String phone) {
            LoginParams loginParams = new LoginParams();
            loginParams.setPhone(phone);
            //验证码登录
            LoginManager.login().setLoginParams(loginParams);
            FRouter.build("/login/loginvcode")
                    .withSerializable("account", phone)
                    .withString("url", targetUrl)
                    .navigation(true);
        }
    };

    @Override
    public void onLogout(boolean logout) {
    }

    /**
     * Returns true when it opened a follow-up page and finished this screen. The email check runs
     * first, so an email user without a password goes to set a password even if new. A new user
     * goes to profile edit, which then opens the target url or home.
     */
    public boolean handlLoginResult(LoginParams loginParams, UserInfo userInfo) {
        // The phone field holds whatever account was entered, so an email can arrive here.
        if (Validator.validateEmail(loginParams.getPhone()) && !userInfo.isPasswordsetting()) {
            FRouter.build("/login/setpwdpage").navigation();
            finish();
            return true;
        }
        if (userInfo.isNewUser()) {
            FRouter.build("/login/editprofile")
                    .withString("url", TextUtils.isEmpty(targetUrl) ? "/ui/homeactivity" : targetUrl).navigation();
            finish();
            return true;
        }
        return false;
    }

    /**
     * An incoming "url" takes priority, then targetUrl; if both are empty the activity only
     * finishes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String backUrl = intent.getStringExtra("url");
        if (TextUtils.isEmpty(backUrl)) {
            backUrl = targetUrl;
        }
        if (!TextUtils.isEmpty(backUrl)) {
            FRouter.build(backUrl).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(true);
        }
        Log.e("onNewIntent: ", "返回==" + backUrl);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the login flag when the screen goes, matching the set in onCreate.
        NineSDK.api().setToLogin(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        NineSDK.api().setToLogin(false);
    }
}
