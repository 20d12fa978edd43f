/*
 * Second screen: it checks the code sent to the current account with NineSDK.login().validVercode.
 * On success it opens "/login/newaccount" with the same account and url and closes itself. On
 * failure it stays open and shows the error.
 */
package com.velrobex.watch.mine.ui.upaccount;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.BasicVeCodeActivity;
import com.bralelio.net.NineSDK;
import com.bralelio.net.request.OnRequestCallBack;

@Route(path = "/login/upvercode")
public class UpCodeActivity extends BasicVeCodeActivity {

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back here finishes the screen directly instead of calling onBackPressed.
                finish();
            }
        });

        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onVCodeNext(String account, String vcode) {
       onValidVerCode(account,vcode);
    }

    private void onValidVerCode(final String account, String vcode) {
        showLoading(getString(R.string.loading_text));
        // The type sent is "2" for an email account and "1" for anything else; for a mobile
        // number, String.valueOf(1) gives "1".
        int type = Validator.validateEmail(account) ? 2:1;
        NineSDK.login().validVercode(String.valueOf(type),vcode, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();
                FRouter.build("/login/newaccount")
                        .withString("url",url)
                        .withString("account",account)
                        .navigation();
                // Finishing here means back from the new-account screen skips code entry.
                finish();
            }

            @Override
            public void onFailed(int code, Throwable msg) {
                dismissLoading();
                showError(msg.getMessage(),true);
            }
        });
    }
}
