/*
 * Checks the verification code sent to the account. On success it opens the password-entry screen
 * with type UP_PWD and the forwarded url extra, then finishes itself so that pressing back skips
 * this step. A failure leaves the screen open with a warning toast.
 */
package com.velrobex.watch.mine.ui.setpwd;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.BasicVeCodeActivity;
import com.bralelio.net.NineSDK;
import com.bralelio.net.request.OnRequestCallBack;

@Route(path = "/login/setpwdvcode")
public class SetpwdCodeActivity extends BasicVeCodeActivity {
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes this screen directly instead of going through
                // onBackPressed.
                SetpwdCodeActivity.this.finish();
            }
        });
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onVCodeNext(String account, String code) {
        onValidVerCode(account, code);
    }

    private void onValidVerCode(String account, String code) {
        showLoading(getString(R.string.loading_text));
        // Only the kind of account reaches the request. An address the validator accepts as an
        // email gives 2, and anything else, such as a phone number, gives 1. The number is sent as
        // the string "2" or "1" along with the code.
        int type = Validator.validateEmail(account) ? 2 : 1;
        NineSDK.login().validVercode(String.valueOf(type), code, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                dismissLoading();
                FRouter.build("/login/setpwdinput")
                        .withString("url", url)
                        .withInt("type", SetInputPwdActivity.UP_PWD)
                        .navigation();

                finish();
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                dismissLoading();
                // The loading indicator is cleared before the toast, just as it is cleared before
                // navigating on success.
                showToast(com.velrobex.watch.widgets.R.drawable.ic_white_warn, e.getMessage());
            }
        });
    }
}
