/*
 * Takes the new password and stores it through the login API. On success it logs out and opens a
 * completion screen described by comParams. The type extra only picks the success title. The url
 * extra becomes the completion target, and the login route is the finish target.
 */
package com.velrobex.watch.mine.ui.setpwd;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.IFLService;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.params.CompletaParams;
import com.velrobex.watch.mine.ui.BasicSetPwdActivity;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.EditPwdParams;
import com.bralelio.net.request.OnRequestCallBack;

@Route(path = "/login/setpwdinput")
public class SetInputPwdActivity extends BasicSetPwdActivity {
    /**
     * Values of the type extra. A missing extra reads as 0, which, like SET_PWD, gives the
     * set-password title.
     */
    public static final int UP_PWD = 1;
    public static final int SET_PWD = 2;
    private int type;
    IFLService iflService;
    private CompletaParams comParams = new CompletaParams();
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setButtonText(getString(R.string.edit_pwd_confirm));
        type = getIntent().getIntExtra("type", 0);
        url = getIntent().getStringExtra("url");
        // comParams is filled here, before any confirm tap, so the success callback can pass it on
        // unchanged.
        comParams.setToUrl(url);
        comParams.setFinishUrl("/login/loginactivity");
        comParams.setTitle(getString(type == UP_PWD ? R.string.edit_pwd_success : R.string.set_pwd_success));
    }

    @Override
    protected void onClickConfirm(String pwdIn, String pwdVeIn) {
        // Only the second, confirming entry is sent to the server.
        setPassword(pwdVeIn);
    }

    public void setPassword(String password) {
        showLoading(getString(R.string.loading_text));
        EditPwdParams pwdParams = new EditPwdParams();
        pwdParams.setPasswd(password);
        NineSDK.login().setPassword(pwdParams, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                dismissLoading();
                // Logs out before opening the completion screen, whose finish target is the login
                // route.
                NineSDK.login().loginOut();
                FRouter.build("/login/completa")
                        .withSerializable("params", comParams)
                        .navigation(true);
                // Finished so that pressing back on the completion screen does not return to the
                // password form.
                finish();
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                dismissLoading();
                // The error is shown through the base class, and the form stays open for another
                // attempt.
                showError(e.getMessage(), true);
            }
        });
    }
}
