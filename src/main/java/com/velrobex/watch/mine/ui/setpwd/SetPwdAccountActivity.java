/*
 * Opens the account screen before a password change. It fills in the signed-in user's phone or,
 * when that is empty, the email, and switches the input type and title to match. Next forwards the
 * entered account and the url extra to the code-verification route.
 */
package com.velrobex.watch.mine.ui.setpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.BasicInputAccountActivity;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.UserInfo;

/**
 * 修改密码前输入账号
 * 输入账号后进入SetpwdCodeActivity 验证验证码，验证通过后进入SetInputPwdActivity
 */
public class SetPwdAccountActivity extends BasicInputAccountActivity {
    private String account;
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
        UserInfo userdata = NineSDK.login().getUserInfo();
        if (userdata != null) {
            // Phone wins when present. An empty phone with an email set gives the email; if the
            // validator accepts it, isEmail becomes true and the email input and email title are
            // shown.
            account = TextUtils.isEmpty(userdata.getPhone()) ? userdata.getEmail() : userdata.getPhone();
        }
        boolean isEmail = Validator.validateEmail(account);
        showIntputType(isEmail ? EMAIL : MOBILE);
        setTitleText(getString(isEmail ? R.string.login_email_title : R.string.login_phone_title));
    }

    @Override
    protected void onNextButtonClick(String account) {
        // The account sent on is the one handed to this method, not the field filled in onCreate.
        FRouter.build("/login/setpwdvcode")
                .withString("account", account)
                .withString("url", url)
                .navigation();
    }
}
