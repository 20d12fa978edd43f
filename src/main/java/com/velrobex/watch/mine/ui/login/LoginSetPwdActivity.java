/*
 * Lets a freshly logged-in user set a password. Once the server accepts it, the screen moves on to
 * profile editing with the login activity route as the next target. Back navigation does nothing
 * here, so the only way forward is a successful request.
 */
package com.velrobex.watch.mine.ui.login;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.BasicSetPwdActivity;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.EditPwdParams;
import com.bralelio.net.request.OnRequestCallBack;

@Route(path = "/login/setpwdpage")
public class LoginSetPwdActivity extends BasicSetPwdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls onBackPressed, which is empty in this class, so the back icon has no
                // effect.
                onBackPressed();
            }
        });
        setButtonText(getString(R.string.edit_pwd_confirm));
    }

    @Override
    protected void onClickConfirm(String account, String pwd) {
        setPassword(pwd);
    }

    @Override
    public void onBackPressed() {
        // a password has to be set before leaving this page
    }

    /**
     * Shows loading until the callback returns. On success it opens profile editing and finishes;
     * on failure the user stays here with the error message and can submit again.
     */
    public void setPassword(String pwd) {
        showLoading(getString(R.string.loading_text));
        EditPwdParams params = new EditPwdParams();
        params.setPasswd(pwd);
        NineSDK.login().setPassword(params, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();
                FRouter.build("/login/editprofile")
                        .withString("url", "/login/loginactivity")
                        .navigation();
                finish();
            }

            @Override
            public void onFailed(int code, Throwable msg) {
                dismissLoading();
                showError(msg.getMessage(), true);
            }
        });
    }
}
