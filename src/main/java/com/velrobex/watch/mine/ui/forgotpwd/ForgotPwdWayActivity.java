/*
 * Lets the user choose phone or email recovery and opens the account input screen with the
 * matching type. The "url" extra is passed on unchanged from either choice.
 */
package com.velrobex.watch.mine.ui.forgotpwd;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.BasicMineActivity;

@Route(path = "/login/forgotway")
public class ForgotPwdWayActivity extends BasicMineActivity {

    private View mobileView;
    private View emailView;
    /**
     * Received from the caller and passed on through each step of the recovery flow.
     */
    private String url;

    @Override
    protected int bindView(Bundle bundle) {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextIconBack();
        setTitleText(getString(R.string.mine_forgotpwd_title));
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        url = getIntent().getStringExtra("url");
        mobileView = findViewById(R.id.find_mobile);
        emailView = findViewById(R.id.find_email);
        mobileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends MOBILE as the "type" extra, so the next screen shows phone input.
                FRouter.build("/login/forgotaccount").withSerializable("type", ForgotAccountActivity.MOBILE)
                        .withString("url", url).navigation();
            }
        });
        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends EMAIL, which matches the default that the next screen uses when the extra
                // is missing.
                FRouter.build("/login/forgotaccount").withSerializable("type", ForgotAccountActivity.EMAIL)
                        .withString("url", url).navigation();
            }
        });
    }
}
