/*
 * Collects the verification code for password recovery and packs the account, registration type
 * and code into a ForgotPwd for the new-password screen. No request is made here; the values
 * travel on to that screen.
 */
package com.velrobex.watch.mine.ui.forgotpwd;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.ui.BasicVeCodeActivity;
import com.bralelio.net.model.user.ForgotPwd;

@Route(path = "/login/forgotvcode")
public class ForgotCodeActivity extends BasicVeCodeActivity {

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes this screen directly rather than going through onBackPressed.
                ForgotCodeActivity.this.finish();
            }
        });
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onVCodeNext(String account, String vcode) {
        ForgotPwd forgotPwd = new ForgotPwd();
        // The account is stored exactly as entered.
        forgotPwd.setAccount(account);
        // registration type: 2 = email, 1 = mobile
        forgotPwd.setRegtype(Validator.validateEmail(account) ? 2 : 1);
        forgotPwd.setVcode(vcode);
        FRouter.build("/login/forgotinpwd").withSerializable("params", forgotPwd)
                .withString("url", url).navigation();
        // Finishing here means that going back from the password screen skips the code step.
        finish();
    }
}
