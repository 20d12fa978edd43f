/*
 * Dialog-styled activity with confirm and cancel. Confirm reopens the login screen with single-top
 * and clear-top, then finishes. Cancel sets the SDK login flag, opens home through IFLService when
 * one was injected, then finishes. Injection runs in onCreate before the click listeners can use
 * iflService.
 */
package com.velrobex.watch.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velrobex.watch.common.IFLService;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.R;
import com.bralelio.net.NineSDK;

@Route(path = "/login/tokendialog")
public class LoginDialog extends AppCompatActivity {

    /**
     * Package-private so the generated injector can assign it; it can stay null, hence the check
     * before use.
     */
    IFLService iflService;

    private ImageView iconView;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mConfirmTv;
    private TextView mCancelTv;
    private View middleLine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog_layout);
        ARouter.getInstance().inject(this);
        iconView = findViewById(R.id.iconView);
        mTitleTv = findViewById(R.id.title_tv);
        mContentTv = findViewById(R.id.text_content);
        mConfirmTv = findViewById(R.id.tv_confirm);
        mCancelTv = findViewById(R.id.tv_cancel);
        middleLine = findViewById(R.id.middle_line);

        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear-top brings an existing login screen to the front instead of stacking a new
                // one.
                FRouter.build("/login/loginactivity").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(true);
                finish();
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NineSDK.api().setToLogin(true);
                if (null != iflService) {
                    iflService.toHomeActivity();
                }
                finish();
            }
        });
    }
}
