/*
 * First step of closing an account. It shows the log-off notice in LogOffView's confirm mode and
 * lets the user continue only after ticking the agreement box. Continuing reads the signed-in
 * user's phone or email from the login SDK and opens the log-off code screen with it. The
 * think-again button and the back icon both simply go back.
 */
package com.velrobex.watch.mine.ui.logoff;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.BasicMineActivity;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.UserInfo;

@Route(path = "/login/logoff")
public class LogOffActivity extends BasicMineActivity {

    private LogOffView logffView;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_log_off;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.log_off_account));
        logffView = findViewById(R.id.logffview);
        // Type 0 shows the agreement checkbox and buttons rather than the result panel.
        logffView.showTypeView(0);
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        logffView.setOnAgreemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logffView.gotoAgreement();

            }
        });

        logffView.setOnThinkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        logffView.setOnConfrimListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //confirm
                boolean check = logffView.isCheck();
                // Without the tick, only a hint is shown and no screen is opened.
                if (!check) {
                    FToast.showText(LogOffActivity.this, getString(R.string.log_off_check));
                    return;
                }
                // Stays empty if the SDK returns no user info, and the code screen is still opened
                // with that empty account.
                String registAccount = "";
                UserInfo info = NineSDK.login().getUserInfo();
                if (info != null) {
                    // The phone number wins, and the email is used only when the phone is null or
                    // empty; for example, a phone of "" with an email set sends the email.
                    registAccount = TextUtils.isEmpty(info.getPhone())
                            ? info.getEmail() : info.getPhone();
                }
                FRouter.build("/login/logoffvcode")
                        .withString("account", registAccount)
                        .navigation();

            }
        });
    }
}
