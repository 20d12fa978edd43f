/*
 * Hosts the device scanning list by placing a new DeviceListFragment into the contenview container
 * of an otherwise empty layout.
 */
package com.velrobex.watchapp.ui;

import android.os.Bundle;

import com.velrobex.watchapp.ui.pager.DeviceListFragment;

/**
 * 扫描页面
 */
public class ScanDeviceActivity extends MTBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().replace(R.id.contenview, new DeviceListFragment()).commit();
    }
}
