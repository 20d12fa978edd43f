package com.velrobex.watchapp.ui;

import android.os.Bundle;

import com.velrobex.watchapp.ui.pager.AddMethFragment;

import d.m.a.n;
import d.m.a.u;

public class AddDeviceMethActivity extends MTBaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Unlike AboutActivity, this does not check savedInstanceState before adding the fragment.
        n fm = l();
        u transaction = new d.m.a.a(fm);
        transaction.i(R.id.contenview, new AddMethFragment());
        transaction.e();
    }
}
