/*
 * Hosts one of three data pages in a single container, chosen by the 1-based "page" intent extra,
 * and forwards activity results and back presses to the fragments the fragment manager holds.
 * initViews builds all three fragments but commits only the selected one. After recreation it does
 * nothing and leaves the restored fragment in place.
 */
package com.velrobex.watchapp.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velrobex.watchapp.ui.pager.MyDataFragment;
import com.velrobex.watchapp.ui.pager.MyGoalFragment;
import com.velrobex.watchapp.ui.pager.UserFragment;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class GroupDataActivity extends MTBaseActivity {

    /**
     * Filled only on a first launch; it stays null after recreation because initViews returns
     * early.
     */
    public Fragment[] fragments;

    /**
     * Every fragment in getSupportFragmentManager().getFragments() receives the result, not just one, so each fragment has to check
     * requestCode itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                // Each MTBaseFragment is notified after super.onBackPressed(). What onBackPressed2 returns is not
                // looked at here.
                if (f != null && f instanceof MTBaseFragment) {
                    ((MTBaseFragment) f).onBackPressed2();
                }
            }
        }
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
        try {
            fragments = new Fragment[3];
            fragments[0] = new MyDataFragment();
            fragments[1] = new MyGoalFragment();
            fragments[2] = new UserFragment();
            // The extra is 1-based, so page 1 picks the data page at index 0 and page 3 picks the
            // user page at index 2. Without the extra, -1 gives index -2 and the array access
            // throws; the catch below prints the trace and nothing is committed.
            int page = getIntent().getIntExtra("page", -1);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace rather than add, so any fragment already in the container is removed first.
            fragmentTransaction.replace(R.id.contenview, fragments[page - 1]);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
