package com.velrobex.watchapp.ui;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import com.android.mt.watch.MTManager;
import com.velrobex.watchapp.ui.pager.ConnetDeviceFragment;

import d.m.a.n;
import d.m.a.u;

public class ConnectActivity extends MTBaseActivity {

    public ConnetDeviceFragment connectFragment;

    @Override
    public void onBackPressed(){
        // Leaving this screen by back drops every watch connection before the back action runs.
        MTManager.watch().disconnectAll();
        j.a();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // May be null if the extra is missing. It is forwarded under the same "param1" key either
        // way.
        BluetoothDevice bluetoothDevice =
                getIntent().getParcelableExtra("param1");

        connectFragment = new ConnetDeviceFragment();
        Bundle args = new Bundle();
        args.putParcelable("param1",bluetoothDevice);
        connectFragment.t0(args);

        n fm = l();
        u transaction = new d.m.a.a(fm);
        transaction.i(R.id.contenview, connectFragment);
        transaction.e();
    }
}
