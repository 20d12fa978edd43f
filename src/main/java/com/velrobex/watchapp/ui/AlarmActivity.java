/*
 * Hosts the alarm list fragment. Every activity result is forwarded to all attached fragments, and
 * back presses go to the list fragment instead of closing the screen directly.
 */
package com.velrobex.watchapp.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velrobex.watchapp.ui.pager.AlarmListFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class AlarmActivity extends MTBaseActivity {

    /**
     * Set in initViews. After recreation it is null if findFragmentById finds nothing, and back
     * then falls through to super.
     */
    public AlarmListFragment alarmFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to every fragment, not just the one that started the request, so each
        // fragment must check requestCode itself.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the alarm fragment exists, back goes to handleBack and super.onBackPressed() is not called.
        if (alarmFragment != null) {
            alarmFragment.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Recreation keeps the restored fragment, which back is still handed to.
        if (savedInstanceState != null) {
            alarmFragment = (AlarmListFragment) getSupportFragmentManager().findFragmentById(R.id.contenview);
            return;
        }
        alarmFragment = new AlarmListFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.contenview, alarmFragment);
        transaction.commit();
    }
}
