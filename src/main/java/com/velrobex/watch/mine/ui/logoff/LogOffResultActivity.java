/*
 * Shows a pending account log-off, with its date taken from the SDK's user info, and lets the user
 * withdraw it. A successful withdrawal and leaving by back both return to the account route,
 * reusing the existing instance via CLEAR_TOP and SINGLE_TOP. A failed withdrawal only shows a
 * toast and keeps the screen open.
 */
package com.velrobex.watch.mine.ui.logoff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.BasicMineActivity;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.request.OnRequestCallBack;

@Route(path = "/login/logoffresult")
public class LogOffResultActivity extends BasicMineActivity {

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
        // Type 1 replaces the agreement controls with the result panel and its cancel button.
        logffView.showTypeView(1);
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Reads the date from NineSDK.login().getUserInfo(); LogOffVCodeActivity requests user
        // info again just before opening this screen.
        logffView.setDateText(NineSDK.login().getUserInfo().getLogoffdate());
        logffView.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                onRequest();
            }
        });

    }

    /**
     * Withdraws the pending log-off request, then on success shows a confirmation and returns to
     * the account route.
     */
    private void onRequest() {
        NineSDK.login().cancelLoginOffApply(new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                FToast.showSuccess(LogOffResultActivity.this, getString(R.string.log_off_success));
                FRouter.build("/login/account").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
                finish();
            }

            @Override
            public void onFailed(int code, Throwable msg) {
                FToast.showWrong(LogOffResultActivity.this, getString(R.string.log_off_fail));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and the navigation then brings the account route
        // forward, so back lands there rather than on whatever lies below in the stack.
        super.onBackPressed();
        FRouter.build("/login/account").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
    }
}
