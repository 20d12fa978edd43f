/*
 * Takes the account to bind and sends it, with the "url" extra it received, to the
 * verification-code screen at "/login/bindvcode".
 */
package com.velrobex.watch.mine.ui.bind;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.ui.BasicInputAccountActivity;

@Route(path = "/login/bindaccount")
public class BindAccountActivity extends BasicInputAccountActivity {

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
        // Forwarded unchanged to the next screen, so a missing extra is passed on as null.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onNextButtonClick(String account) {
        FRouter.build("/login/bindvcode").withString("account", account)
                .withString("url", url)
                .navigation();

    }
}
