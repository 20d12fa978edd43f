/*
 * Opens EditAlarmFragment for the AlarmItem in the intent extra param1 and the boolean param2,
 * copying both into the fragment arguments under the same keys. Only a fresh start adds the
 * fragment.
 */
package com.velrobex.watchapp.ui;

import android.content.Intent;
import android.os.Bundle;

import com.android.mt.watch.model.AlarmItem;
import com.velrobex.watchapp.ui.pager.EditAlarmFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class EditAlramActivity extends MTBaseActivity {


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

        Intent intent = getIntent();
        AlarmItem alarmItem = intent.getParcelableExtra("param1");
        // A missing flag reads as false and a missing item arrives as null; both are passed on
        // unchanged.
        boolean isAdd = intent.getBooleanExtra("param2",false);
        EditAlarmFragment fragment = new EditAlarmFragment();
        Bundle args = new Bundle();
        args.putParcelable("param1", alarmItem);
        args.putBoolean("param2", isAdd);
        fragment.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.contenview, fragment);
        transaction.commit();
    }
}
