/*
 * Starts the connect-device fragment for the BluetoothDevice passed in the intent extra param1,
 * forwarding the device under the same key in the fragment arguments. Every back press first calls
 * disconnectAll on MTManager.watch() and then leaves the screen.
 */
package com.velrobex.watchapp.ui;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import com.android.mt.watch.MTManager;
import com.velrobex.watchapp.ui.pager.ConnetDeviceFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ConnectActivity extends MTBaseActivity {

    public ConnetDeviceFragment connectFragment;

    @Override
    public void onBackPressed(){
        // Runs on each back press, before the activity closes.
        MTManager.watch().disconnectAll();
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Recreation keeps the restored fragment.
        if (savedInstanceState != null) {
            return;
        }
        BluetoothDevice bluetoothDevice =
                getIntent().getParcelableExtra("param1");

        connectFragment = new ConnetDeviceFragment();
        Bundle args = new Bundle();
        args.putParcelable("param1",bluetoothDevice);
        connectFragment.setArguments(args);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.contenview, connectFragment);
        transaction.commit();
    }
}
