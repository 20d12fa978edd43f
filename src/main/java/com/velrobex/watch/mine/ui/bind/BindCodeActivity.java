/*
 * Checks the verification code for a new phone number or email and changes the account to it, then
 * opens the completion screen. The completion texts are chosen in onCreate from whether the
 * account is a mobile number and stored in params. After a successful change the user info is
 * reloaded, and the completion screen opens and this screen finishes whichever way that reload
 * ends.
 */
package com.velrobex.watch.mine.ui.bind;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.params.CompletaParams;
import com.velrobex.watch.mine.ui.BasicVeCodeActivity;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.UpEmailParams;
import com.bralelio.net.model.user.UpMobileParams;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.request.OnRequestCallBack;

@Route(path = "/login/bindvcode")
public class BindCodeActivity extends BasicVeCodeActivity {

    private String url;
    /**
     * Filled in onCreate and read later by resultCallback when it opens the completion screen.
     */
    private CompletaParams params = new CompletaParams();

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
        url = getIntent().getStringExtra("url");
        String title = getString(R.string.bind_email_success);
        String subtext = getString(R.string.bind_email_subtext);
        // The texts default to the email wording and switch to the mobile wording only when the
        // account passes the mobile check.
        if (Validator.isMobile(getAccount())) {
            title = getString(R.string.bind_mobile_success);
            subtext = getString(R.string.bind_mobile_subtext);
        }
        params.setTitle(title);
        params.setSubTitle1(subtext);
        params.setSubTitle2(getAccount());
        // The incoming "url" extra is carried to the completion screen as its target.
        params.setToUrl(url);
    }

    @Override
    protected void onVCodeNext(String account, String vcode) {
        onValidVerCode(account, vcode);
    }

    private void onValidVerCode(String account, String vcode) {
        showLoading(getString(R.string.loading_text));
        // The loading indicator shown here is dismissed inside resultCallback.
        onChangeAccount(account, vcode);
    }

    private void onChangeAccount(String account, String vcode) {
        // The same mobile check as in onCreate decides whether the phone or the email endpoint is
        // called.
        if (Validator.isMobile(account)) {
            UpMobileParams params = new UpMobileParams();
            params.setNewphone(account);
            params.setVcode(vcode);
            NineSDK.login().changeMobile(params, resultCallback);
        } else {
            UpEmailParams params = new UpEmailParams();
            params.setNewemail(account);
            params.setVcode(vcode);
            NineSDK.login().changeEmail(params, resultCallback);
        }
    }

    /**
     * Shared by both change requests, so phone and email take the same success and failure path.
     */
    private OnRequestCallBack<String> resultCallback = new OnRequestCallBack<String>() {
        @Override
        public void onSuccess(String s) {
            // Both outcomes of the user info reload open the same completion screen, so a failed
            // reload does not stop the flow.
            NineSDK.login().getUserinfo(new OnRequestCallBack<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    dismissLoading();
                    FRouter.build("/login/completa").withSerializable("params", params)
                            .navigation();
                    finish();
                }

                @Override
                public void onFailed(int code, Throwable throwable) {
                    dismissLoading();
                    FRouter.build("/login/completa").withSerializable("params", params)
                            .navigation();
                    finish();
                }
            });
        }

        @Override
        public void onFailed(int code, Throwable throwable) {
            dismissLoading();
            // The screen stays open with the error shown so the user can enter the code again.
            showError(throwable.getMessage(), true);
        }
    };
}
