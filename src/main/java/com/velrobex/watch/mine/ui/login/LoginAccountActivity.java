/*
 * Collects the account for a login in one region and hands it to the verification-code screen. The
 * area code extra picks the input type. It is also set as a region header on the shared API client
 * while the screen is open, and leaving by back overwrites that header again.
 */
package com.velrobex.watch.mine.ui.login;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.ui.BasicInputAccountActivity;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.LoginParams;

@Route(path = "/login/logininaccount")
public class LoginAccountActivity extends BasicInputAccountActivity {

    /**
     * Intent key for serialized LoginParams; LoginCodeActivity reads its params under this same
     * key.
     */
    public static final String LOGIN_PARAMS_KEY = "params";
    public static final String AREA_CODE_KEY = "code";

    private String code;

    private LoginParams params;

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
        code = getIntent().getStringExtra(AREA_CODE_KEY);
        params = (LoginParams) getIntent().getSerializableExtra(LOGIN_PARAMS_KEY);
        // An area code of "CHN" selects input type 0, and any other code selects type 1.
        int type = code.equals("CHN") ? 0 : 1;
        showIntputType(type);
        // Requests made through NineSDK.api() after this carry this region header until
        // onBackPressed replaces it with an empty value.
        NineSDK.api().addHeader("region", code);
    }

    @Override
    protected void onNextButtonClick(String account) {
        if (params != null) {
            FRouter.build("/login/loginvcode")
                    .withString("account", account)
                    .navigation(true);
        } else {
            FRouter.build("/login/loginvcode")
                    .withString("account", account)
                    .navigation(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        NineSDK.api().addHeader("region", "");
    }
}
