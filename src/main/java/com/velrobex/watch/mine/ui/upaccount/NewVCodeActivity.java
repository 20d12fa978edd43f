/*
 * Last step of the account change: it takes the code for the new account, asks NineSDK to switch
 * the user's mobile or email, then refreshes user info and opens "/login/completa" with a prepared
 * CompletaParams. onCreate fills params before any code can be submitted. onVCodeNext leads to
 * onValidVerCode, which shows loading, then to onChangeAccount, whose request reports to
 * resultCallback. Each outcome of resultCallback dismisses the loading state.
 */
package com.velrobex.watch.mine.ui.upaccount;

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

@Route(path = "/login/newvcode")
public class NewVCodeActivity extends BasicVeCodeActivity {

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

        url = getIntent().getStringExtra("url");
        // Email texts are the default; they are replaced only when getAccount() from the base
        // class is a mobile number.
        String title = getString(R.string.bind_email_success);
        String sub1 = getString(R.string.bind_email_subtext);
        if (Validator.isMobile(getAccount())){
            title = getString(R.string.bind_mobile_success);
            sub1 = getString(R.string.bind_mobile_subtext);
        }
        params.setTitle(title);
        params.setSubTitle1(sub1);
        // The new account itself becomes the second subtitle on the result screen.
        params.setSubTitle2(getAccount());
        // The url extra carried from the first screen travels on inside params.
        params.setToUrl(url);
    }

    /**
     * Field initialisers run at construction, before onCreate, so params already exists when
     * onCreate writes to it.
     */
    private CompletaParams params = new CompletaParams();

    @Override
    protected void onVCodeNext(String account, String vcode) {
        onValidVerCode(account,vcode);
    }

    private void onValidVerCode(final String account, String vcode) {
        showLoading(getString(R.string.loading_text));
        onChangeAccount(account,vcode);
    }

    private void onChangeAccount(String account, final String vcode){
        // The choice uses the account passed in rather than getAccount(); any value that is not a
        // mobile number is sent as an email change.
        if (Validator.isMobile(account)){
            // This local params shadows the CompletaParams field only inside this branch.
            UpMobileParams params = new UpMobileParams();
            params.setNewphone(account);
            params.setVcode(vcode);
            NineSDK.login().changeMobile(params,resultCallback);
        }else {
            UpEmailParams params = new UpEmailParams();
            params.setNewemail(account);
            params.setVcode(vcode);
            NineSDK.login().changeEmail(params,resultCallback);
        }
    }

    /**
     * Shared by both change requests; only a successful change reaches the result screen.
     */
    private OnRequestCallBack<String> resultCallback = new OnRequestCallBack<String>() {
        @Override
        public void onSuccess(String data) {
            // The fetched UserInfo is not read, and both outcomes navigate the same way, so a
            // failed refresh does not block completion.
            NineSDK.login().getUserinfo(new OnRequestCallBack<UserInfo>() {
                @Override
                public void onSuccess(UserInfo data) {
                    dismissLoading();
                    FRouter.build("/login/completa")
                            .withSerializable("params",params)
                            .navigation();
                    // Finishing removes this screen, so back from the result screen does not
                    // return to code entry.
                    finish();

                }

                @Override
                public void onFailed(int code, Throwable msg) {
                    dismissLoading();
                    FRouter.build("/login/completa")
                            .withSerializable("params",params)
                            .navigation();
                    finish();
                }
            });
        }

        @Override
        public void onFailed(int code, Throwable msg) {
            dismissLoading();
            // A failed change keeps the screen open so the user can retry with the error shown.
            showError(msg.getMessage(),true);
        }
    };
}
