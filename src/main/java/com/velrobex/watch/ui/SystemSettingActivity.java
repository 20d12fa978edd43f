/*
 * Shows a system settings menu with two rows: the units row opens UnitsActivity through its route
 * path, and the language row starts LangListActivity with a plain Intent.
 */
package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.ui.language.LangListActivity;
import com.velrobex.watch.widgets.view.OptionView;

/****
 *系统设置
 */
@Route(path = "/ui/SystemSettingActivity")
public class SystemSettingActivity extends ToolBarActivity {
    private OptionView mUnitItem;
    private OptionView mLanItem;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnitItem = findViewById(R.id.unit_set);
        mLanItem = findViewById(R.id.lan_set);
        setTitleText(getString(R.string.sys_set_title));
        showTextIconBack();
        setOnLeftClickListener(v -> finish());

        // The path matches the @Route declared on UnitsActivity, so the router resolves it to that
        // screen.
        mUnitItem.setOnClickListener(v -> FRouter.build("/ui/UnitsActivity").navigation(true));
        mLanItem.setOnClickListener(v -> startActivity(new Intent(SystemSettingActivity.this, LangListActivity.class)));

    }
}
