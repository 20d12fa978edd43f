/*
 * First screen of the account change: it shows the current email or mobile number from the
 * "account" extra. On Next it sends the input and the "url" extra to "/login/upvercode".
 */
package com.velrobex.watch.mine.ui.upaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.BasicInputAccountActivity;

@Route(path = "/login/upinputaccount")
public class UpAccountActivity extends BasicInputAccountActivity {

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
        account = getIntent().getStringExtra("account");
        // Mode and title follow the current account; any value that is not an email is treated as
        // mobile.
        boolean isEmail = Validator.validateEmail(account);
        String text = isEmail ? getString(R.string.in_old_email):getString(R.string.in_old_mobile);

        setTitleText(text);
        setShieldEditText(account);
        // input type: 1 = email, 0 = mobile
        showIntputType(isEmail ? EMAIL : MOBILE);
        // Editing is allowed only when no account was passed in; otherwise the known account is
        // submitted unchanged.
        setEditEnabled(TextUtils.isEmpty(account));
    }



    @Override
    protected void onNextButtonClick(String input) {
        FRouter.build("/login/upvercode")
                .withString("account",input)
                .withString("url",url)
                .navigation();
    }
}
