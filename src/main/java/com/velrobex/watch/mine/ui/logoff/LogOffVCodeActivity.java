/*
 * Verifies a code and submits an account log-off request. On success it requests the user info
 * again and then opens the result screen; if that second request fails, the screen simply closes.
 * A failed log-off request keeps the user here with a warning toast showing the error message.
 */
package com.velrobex.watch.mine.ui.logoff;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.BasicVeCodeActivity;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.request.OnRequestCallBack;

@Route(path = "/login/logoffvcode")
public class LogOffVCodeActivity extends BasicVeCodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes true to setShieldAccount, where the login code screen passes false.
        setShieldAccount(true);
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onVCodeNext(String account, String vcode) {
        int phone = Validator.validateEmail(account) ? 2 : 1;
        onValidVerCode(phone,vcode);
    }

    private void onValidVerCode(int phone ,String vcode){
        showLoading(getString(R.string.loading_text));
        NineSDK.login().loginOffApply(phone+"", vcode, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The result screen reads its log-off date from NineSDK.login().getUserInfo(), so
                // user info is requested again before that screen opens.
                NineSDK.login().getUserinfo(new OnRequestCallBack<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        dismissLoading();
                        FRouter.build("/login/logoffresult")
                                .navigation();

                        finish();
                    }

                    @Override
                    public void onFailed(int code, Throwable msg) {
                        dismissLoading();
                        // Closes without opening the result screen or showing any message.
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(int code, Throwable msg) {
                dismissLoading();
                showToast(com.velrobex.watch.widgets.R.drawable.ic_white_warn, msg.getMessage());
            }
        });
    }
}
