/*
 * Shared base for the bond and unbond screens: it inflates the common layout and shows the back
 * icon.
 */
package com.velrobex.watch.smart.ui.bond;

import android.os.Bundle;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.smart.R;

public class BaseBondActivity extends ToolBarActivity {
    BindDeviceView bindDeviceView;
    @Override
    protected int bindView(Bundle bundle) {
        return R.layout.activity_bond_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate has set the layout, so subclasses can use the field once
        // their own super.onCreate returns.
        bindDeviceView =(BindDeviceView) findViewById(R.id.binddeviceview);
        showTextIconBack();
    }
}
