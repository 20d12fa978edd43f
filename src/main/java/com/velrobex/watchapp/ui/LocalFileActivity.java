package com.velrobex.watchapp.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velrobex.watchapp.ui.pager.FileTypeFragment;
import com.velrobex.watchapp.ui.pager.view.LocalFileFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class LocalFileActivity extends MTBaseActivity {

    public Fragment currentFragment;

    @Override
    public void onBackPressed() {
        // The shown file fragment gets the first chance at the press. If onBackPressed2 returns
        // true, it has handled the press.
        if (currentFragment != null && currentFragment instanceof LocalFileFragment) {
            boolean backed = ((LocalFileFragment) currentFragment).onBackPressed2();
            if (backed) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Skipped on recreation, where the framework restores the existing fragment, so a second
        // copy is not added; the restored top fragment is looked up again so it keeps its back
        // handling.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content, new FileTypeFragment());
            fragmentTransaction.commit();
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }

    public void showFragment(Fragment fragment) {
        // Apart from recreation, this is the only place currentFragment is set. A back-stack pop
        // does not reset it.
        this.currentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.content, fragment, null);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }
}
