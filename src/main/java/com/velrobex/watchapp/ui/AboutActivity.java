/*
 * Shows one of two about screens in the empty container layout. The int extra param chooses the
 * screen, and the fragment gets the first chance to handle a back press. The chosen fragment is
 * kept in a field so that onBackPressed can reach it.
 */
package com.velrobex.watchapp.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velrobex.watchapp.ui.pager.AboutDeviceFragment;
import com.velrobex.watchapp.ui.pager.AboutFragment;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class AboutActivity extends MTBaseActivity {

    /**
     * Null after onDestroy. A fragment that is not an MTBaseFragment always falls through to the
     * default back handling.
     */
    public Fragment fragment;
    @Override
    public void onBackPressed() {
        if (fragment != null &&
                fragment instanceof MTBaseFragment) {
            MTBaseFragment trackFragment = (MTBaseFragment) fragment;
            // A true result means the fragment used the press, so the activity stays open.
            if (trackFragment.onBackPressed2()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragment = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Only a fresh start creates the fragment. After recreation the restored fragment is looked
        // up again so it keeps its back handling.
        if(savedInstanceState == null) {
            int param =  getIntent().getIntExtra("param",-1);
            // DeviceInfoActivity passes 25. Any other value, including the default -1 when the
            // extra is absent, gives the general AboutFragment.
            if(param == 25){
                fragment = new AboutDeviceFragment();
            } else{
                fragment = new AboutFragment();
            }

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.contenview, fragment);
            transaction.commit();

        } else {
            fragment = getSupportFragmentManager().findFragmentById(R.id.contenview);
        }
    }
}
