/*
 * Lets the user pick the measurement unit and the temperature unit; UnitsSettingView reports each
 * choice through its own listener, which stores it through UnitSetting.
 */
package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.smart.ui.setting.SystemWatchSet;
import com.velrobex.watch.ui.units.UnitsSettingView;

/***
 * 单位
 */
@Route(path = "/ui/UnitsActivity")
public class UnitsActivity extends ToolBarActivity {

    private UnitsSettingView unitView;
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_units;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unitView = findViewById(R.id.unit_setview);

        setTitleText(getString(R.string.unit_title));
        showTextIconBack();
        setOnLeftClickListener(v -> finish());

        unitView.setOnSeleUnitListener(unit -> {
            // The measurement unit is saved locally and also sent to the watch through
            // SystemWatchSet, with no callback passed, so the send result is not handled here.
            UnitSetting.setSwitchUnit(unit);
            //同步手表单位数据
            SystemWatchSet.setUnitMode(unit,null);
        });

        unitView.setOnSeleTempUnitListener(unit -> {
            // The temperature unit only changes the local setting, and nothing is sent to the
            // watch here.
            UnitSetting.switchTempUnit(unit);
        });
    }
}
