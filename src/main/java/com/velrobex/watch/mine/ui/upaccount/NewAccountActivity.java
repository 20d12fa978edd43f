/*
 * Third screen of the account change: it asks for the new email or mobile number and forwards it,
 * with the carried "url" extra, to "/login/newvcode". onCreate reads the "account" extra only to
 * pick the input mode and title. onNextButtonClick receives whatever the user typed.
 */
package com.velrobex.watch.mine.ui.upaccount;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.BasicInputAccountActivity;
import com.velrobex.watch.mine.view.InputAccountVIew;

@Route(path = "/login/newaccount")
public class NewAccountActivity extends BasicInputAccountActivity {

    private InputAccountVIew inputAccountVIew;
    private String account;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputAccountVIew = findViewById(R.id.inpuview);
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // url is not used here; it is only handed on to the next screen.
        url = getIntent().getStringExtra("url");
        account = getIntent().getStringExtra("account");

        // input type: 1 = email, 0 = mobile
        boolean isEmail = Validator.validateEmail(account);
        // The mode follows the old account, so an email account is asked for a new email; any
        // value that is not an email, such as a mobile number, selects mobile mode.
        inputAccountVIew.setIntputType(isEmail ? 1 : 0);


        String text = isEmail ? getString(R.string.in_new_email) : getString(R.string.in_new_mobile);

        inputAccountVIew.setTitleText(text);
    }


    @Override
    protected void onNextButtonClick(String input) {
        FRouter.build("/login/newvcode")
                .withString("account", input)
                .withString("url", url)
                .navigation();
    }

}
