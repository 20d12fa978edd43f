package com.velrobex.watchapp.ui;

import android.os.Bundle;

import com.velrobex.watchapp.ui.pager.AddDeviceFragment;

import d.m.a.n;
import d.m.a.u;

public class AddDeviceActivity extends MTBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Runs on every initViews call, including recreation with a saved state.
        n fm = l();
        u transaction = new d.m.a.a(fm);
        transaction.i(R.id.contenview, new AddDeviceFragment());
        transaction.e();

    }
}
