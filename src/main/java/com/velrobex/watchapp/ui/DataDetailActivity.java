/*
 * Opens DataDetailFragment with a title and a type read from the intent, handed to it as arguments
 * param1 and param2.
 */
package com.velrobex.watchapp.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velrobex.watchapp.ui.pager.DataDetailFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class DataDetailActivity extends MTBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        // -1 marks a missing type extra and is passed on unchanged.
        int type = getIntent().getIntExtra("type",-1);
        Fragment fragment;
        // Only a fresh start adds the fragment; after recreation the restored one keeps its saved
        // arguments, and the extras read above go unused.
        if(savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            fragment = new DataDetailFragment();
            Bundle args = new Bundle();
            args.putString("param1",title);
            args.putInt("param2",type);
            fragment.setArguments(args);
            transaction.replace(R.id.contenview,fragment);
            transaction.commit();
        }
    }
}
