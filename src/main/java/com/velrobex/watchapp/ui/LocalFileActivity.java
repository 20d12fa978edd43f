package com.velrobex.watchapp.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velrobex.watchapp.ui.pager.FileTypeFragment;
import com.velrobex.watchapp.ui.pager.view.LocalFileFragment;

import d.m.a.n;
import d.m.a.u;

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
        j.a();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Skipped on recreation, where the framework restores the existing fragment, so a second
        // copy is not added.
        if (savedInstanceState == null) {
            n fragmentManager = l();
            u fragmentTransaction = new d.m.a.a(fragmentManager);
            fragmentTransaction.i(R.id.content, new FileTypeFragment());
            fragmentTransaction.e();
        }
    }

    public void showFragment(Fragment fragment) {
        // This is the only place currentFragment is set. A back-stack pop does not reset it.
        this.currentFragment = fragment;
        n fragmentManager = l();
        d.m.a.a fragmentTransaction = new d.m.a.a(fragmentManager);
        fragmentTransaction.h(R.id.content, fragment, null, 1);
        fragmentTransaction.c(fragment.getClass().getName());
        fragmentTransaction.e();
    }
}
