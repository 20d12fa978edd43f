/*
 * First step of password recovery: takes a phone number or email and passes it with the "url"
 * extra to the code screen. The "type" extra picks the input mode and title, and defaults to
 * email.
 */
package com.velrobex.watch.mine.ui.forgotpwd;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.BasicInputAccountActivity;

@Route(path = "/login/forgotaccount")
public class ForgotAccountActivity extends BasicInputAccountActivity {

    /**
     * Values sent as the "type" extra by the screen that chooses the recovery method.
     */
    public static final int EMAIL = 1;
    public static final int MOBILE = 0;

    private int type;
    private String url;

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
        // A missing "type" extra falls back to EMAIL, so the email input and title are shown.
        type = getIntent().getIntExtra("type", EMAIL);
        showIntputType(type);
        setTitleText(type == EMAIL ? getString(R.string.login_email_title) : getString(R.string.login_phone_title));
    }

    @Override
    protected void onNextButtonClick(String account) {
        // The account goes as a Serializable extra under "account", for the code screen.
        FRouter.build("/login/forgotvcode").withSerializable("account", account)
                .withString("url", url).navigation();
    }
}
