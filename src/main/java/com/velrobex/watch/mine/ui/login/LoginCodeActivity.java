/*
 * Finishes a verification-code login. It reuses or builds LoginParams, sends them through
 * LoginManager, and routes the user by the result. Email accounts without a password go to the
 * set-password page, new users go to profile editing, and returning users go back to the login
 * activity route, which carries the url extra received at start. Each route finishes this screen
 * after navigating, and a failed login leaves the user here to try another code.
 */
package com.velrobex.watch.mine.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.LoginManager;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.callBack.OnLoginListener;
import com.velrobex.watch.mine.ui.BasicVeCodeActivity;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.model.user.LoginParams;
import com.bralelio.net.model.user.UserInfo;

@Route(path = "/login/loginvcode")
public class LoginCodeActivity extends BasicVeCodeActivity {

    private LoginParams params;
    /**
     * Target read from the incoming intent and passed on to the login activity route when a
     * returning user logs in; it is null when the intent has no url extra.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (LoginParams) getIntent().getSerializableExtra(LoginAccountActivity.LOGIN_PARAMS_KEY);

        // Passes false to setShieldAccount, where LogOffVCodeActivity passes true.
        setShieldAccount(false);
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onVCodeNext(String account, String vcode) {
        onLoginVcode(account, vcode);
    }

    /**
     * Reuses params from the intent if present, otherwise creates them. It then overwrites phone
     * and code on every attempt, so a retry after a failure sends the newly entered code.
     */
    public void onLoginVcode(String account, String vcode) {
        showLoading(getString(R.string.login_laoding));
        if (params == null) {
            params = new LoginParams();
            // Type 0 is for an account Validator.isMobile accepts, and 5 is for anything else,
            // such as an email address; the account still goes into the phone field below.
            params.setLogintype(Validator.isMobile(account) ?
                    0 : 5);
        }
        params.setPhone(account);
        params.setVcode(vcode);
        LoginManager.login().onLogin(params, new OnLoginListener<UserInfo>() {
            @Override
            public void onLoginSuccess(LoginParams params, UserInfo info) {
                dismissLoading();
                handlLoginResult(params, info);
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                dismissLoading();
                // The user stays on this screen with the message shown, so a new code can be
                // entered.
                showError(msg, true);
            }
        });
    }


    /**
     * Checks run in order. An email account without a password must set one first even if it is
     * also a new user, because the set-password page then leads on to profile editing itself.
     */
    private void handlLoginResult(LoginParams params, UserInfo info) {
        if (Validator.validateEmail(params.getPhone())
                && !info.isPasswordsetting()) {
            goToSetPwd();
        } else if (info.isNewUser()) {
            goToEditProfile();
        } else { //old User
            FToast.showSuccess(this, getString(R.string.login_success));
            dismissLoading();
            goToMainActivity();
        }
    }

    private void goToMainActivity() {
        // CLEAR_TOP with SINGLE_TOP returns to an existing login activity instance and drops the
        // screens above it instead of stacking a new copy.
        FRouter.build("/login/loginactivity")
                .withString("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation();

        finish();
    }

    private void goToSetPwd() {
        FRouter.build("/login/setpwdpage")
                .navigation();

        finish();
    }

    private void goToEditProfile() {
        // Profile editing is told to continue to the login activity route when it is done.
        FRouter.build("/login/editprofile")
                .withString("url", "/login/loginactivity")
                .navigation(true);

        finish();
    }
}
