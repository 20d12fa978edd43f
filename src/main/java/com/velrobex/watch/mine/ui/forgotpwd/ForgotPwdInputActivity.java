/*
 * Last step of password recovery: takes the new password twice, checks it, and sends the ForgotPwd
 * received from the code screen to the server with the password added. On success it opens the
 * completion screen with "/login/loginactivity" as the finish target and the incoming "url" as the
 * target. On failure it stays open and shows the server's message.
 */
package com.velrobex.watch.mine.ui.forgotpwd;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.params.CompletaParams;
import com.velrobex.watch.mine.ui.BasicSetPwdActivity;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.ForgotPwd;
import com.bralelio.net.request.OnRequestCallBack;

@Route(path = "/login/forgotinpwd")
public class ForgotPwdInputActivity extends BasicSetPwdActivity {

    private ForgotPwd forgotPwd;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Built by the code screen; holds the account, registration type and code. It is reused,
        // not copied, when the password is added.
        forgotPwd = (ForgotPwd) getIntent().getSerializableExtra("params");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onClickConfirm(String pwd, String cpnPwd) {
        // Spaces in either field are rejected before the two are compared, using the
        // empty-password error text.
        if (Validator.containSpace(pwd) || Validator.containSpace(cpnPwd)) {
            showError(getString(R.string.intput_error_pwd_empty_text), true);
            return;
        }
        if (!pwd.equals(cpnPwd)) {
            showError(getString(R.string.intput_error_pwd_text), true);
        } else {
            // Clears any earlier error before the request starts.
            showError("", false);
            onForgotPassword(pwd);
        }
    }

    public void onForgotPassword(String password) {
        // The password is set on the same object that came from the code screen, so the request
        // carries all four values.
        forgotPwd.setPasswd(password);
        showLoading(getString(R.string.loading_text));
        NineSDK.login().forgotPassword(forgotPwd, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                dismissLoading();
                CompletaParams params = new CompletaParams();
                params.setToUrl(url);
                // The completion screen is given the login screen as its finish target next to the
                // incoming target url.
                params.setFinishUrl("/login/loginactivity");
                params.setTitle(getString(R.string.edit_pwd_success));
                FRouter.build("/login/completa").withSerializable("params", params)
                        .navigation(true);
                finish();
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                dismissLoading();
                // The screen stays open so the user can change the password and try again.
                showError(throwable.getMessage(), true);
            }
        });
    }
}
