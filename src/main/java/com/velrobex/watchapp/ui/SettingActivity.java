/*
 * Settings screen showing the cache size and whether the app is exempt from battery optimizations.
 * initViews sets up the toolbar, gets the PowerManager and dialog builder, shows the current
 * states, and hands the activity to the click listeners of the three options. The PowerManager has
 * to be assigned before refreshOptionStates runs, because that method reads it. When a result with
 * request code 100 arrives, the battery line is checked again.
 */
package com.velrobex.watchapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import butterknife.BindView;

import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import lib.common.util.log.LogUtils;
import app.watch.core.common.util.ToastUtils;
import app.watch.core.util.format.size.SizeFormatter;
import app.watch.core.ui.dialog.AlertDialogBuilder;
import app.watch.core.ui.AutoRunClickListener;
import app.watch.core.ui.BackRunClickListener;
import app.watch.core.ui.ClearCacheClickListener;

public class SettingActivity extends MTBaseActivity {
    public static final int DEFAULT_VALUE=0;
    /**
     * 标题栏
     */
    @BindView(R.id.toolbar)
    public ToolBarLayout toolbar;

    @BindView(R.id.clear_cache)
    public OptionItemView mClearCache;

    @BindView(R.id.back_opt)
    public OptionItemView mBackRun;

    @BindView(R.id.auto_opt)
    public OptionItemView mAutoRun;

    public PowerManager powerManager;

    public AlertDialogBuilder.Builder dialogBuilder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbar.setTitleText(R.string.mine_setting_lable);
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be set before refreshOptionStates, which dereferences it on API 23 and above.
        powerManager=(PowerManager) getSystemService(Context.POWER_SERVICE);

        dialogBuilder= new AlertDialogBuilder.Builder(this);

        // Fills in the option texts before any click listener can run.
        refreshOptionStates();
        mAutoRun.setOnClickListener(new AutoRunClickListener(this));
        mBackRun.setOnClickListener(new BackRunClickListener(this));
        mClearCache.setOnClickListener(new ClearCacheClickListener(this));
    }

    public final void refreshOptionStates(){
        // The size comes from ToastUtils.getCacheSize and is turned into display text by
        // SizeFormatter.
        long catecache = ToastUtils.getCacheSize(this);
        mClearCache.setRightText(SizeFormatter.INSTANCE.format(catecache));
        // isIgnoringBatteryOptimizations exists only from API 23, so older devices always show the
        // not-exempt text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                mBackRun.setRightText(getString(R.string.setting_batyy_us));
            } else {
                mBackRun.setRightText(getString(R.string.setting_batyy_unus));
            }
        } else {
            mBackRun.setRightText(getString(R.string.setting_batyy_unus));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is logged, whatever its code.
        LogUtils.log(requestCode+"======"+resultCode);
        // Only code 100 re-checks the exemption. The cache text is left as it was.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                    mBackRun.setRightText(getString(R.string.setting_batyy_us));
                } else {
                    mBackRun.setRightText(getString(R.string.setting_batyy_unus));
                }
            } else {
                mBackRun.setRightText(getString(R.string.setting_batyy_unus));
            }
        }
    }
}
