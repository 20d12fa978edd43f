/*
 * Asks for the current password and checks it on the server before the user may choose a new one.
 * The incoming url extra is passed on unchanged to two screens. On success it goes to the
 * password-entry screen, opened with type UP_PWD, and from the forgot-password link it goes to
 * that route.
 */
package com.velrobex.watch.mine.ui.setpwd;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.BasicMineActivity;
import com.velrobex.watch.mine.view.OriginPwdView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.request.OnRequestCallBack;

/**
 * 验证原始密码
 */
@Route(path = "/login/originpwdinput")
public class OriginPwdActivity extends BasicMineActivity {
    private OriginPwdView originPwdView;
    private String url;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_origin_pwd;
    }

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
        // This may be null when the caller sets no url extra; it is passed along as is.
        url = getIntent().getStringExtra("url");
        originPwdView = findViewById(R.id.originpwdview);
        originPwdView.setOnNextClickListener(new OriginPwdView.OnNextClickListener() {
            @Override
            public void onFogetPwd(View view) {
                FRouter.build("/login/forgotway")
                        .withString("url", url)
                        .navigation();
            }

            @Override
            public void onNextClick(String pwdCode) {
                onValidPwdCode(pwdCode);
            }
        });
    }

    private void onValidPwdCode(String pwdCode) {
        // The loading indicator is cleared in both callbacks, so every outcome of the request
        // removes it.
        showLoading(getString(R.string.loading_text));
        NineSDK.login().validPwdVerCode(pwdCode, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                dismissLoading();
                // This activity is not finished here, so pressing back on the next screen returns
                // to it.
                FRouter.build("/login/setpwdinput")
                        .withInt("type", SetInputPwdActivity.UP_PWD)
                        .withString("url", url)
                        .navigation();
            }

            @Override
            public void onFailed(int errorCode, Throwable e) {
                dismissLoading();
                // The throwable's message is shown as a warning toast, and the screen stays open
                // so the user can retry.
                showToast(com.velrobex.watch.widgets.R.drawable.ic_white_warn, e.getMessage());
            }
        });
    }

}
