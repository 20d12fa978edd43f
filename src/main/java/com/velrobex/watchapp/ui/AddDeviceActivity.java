/*
 * Hosts AddDeviceFragment in the empty container layout. It takes no extras and keeps the default
 * back handling.
 */
package com.velrobex.watchapp.ui;

import android.os.Bundle;

import com.velrobex.watchapp.ui.pager.AddDeviceFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class AddDeviceActivity extends MTBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Runs only on first creation; a restored fragment is kept on recreation.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace, rather than add, leaves one fragment in the container even if something was
            // already placed there.
            transaction.replace(R.id.contenview, new AddDeviceFragment());
            transaction.commit();
        }

    }
}
