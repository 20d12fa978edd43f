/*
 * Hosts AddMethFragment in the empty container layout. It passes no arguments and keeps the
 * default back handling.
 */
package com.velrobex.watchapp.ui;

import android.os.Bundle;

import com.velrobex.watchapp.ui.pager.AddMethFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class AddDeviceMethActivity extends MTBaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Like AboutActivity, only a fresh start adds the fragment; recreation keeps the restored one.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // commit is asynchronous, so the fragment is attached only after initViews returns.
        transaction.replace(R.id.contenview, new AddMethFragment());
        transaction.commit();
    }
}
