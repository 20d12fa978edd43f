/*
 * Hosts one fragment in the layout's container, chosen by the "web" intent extra. A value of 1
 * selects the help fragment, and any other value, including the default 0, selects the privacy
 * fragment. For the privacy fragment, the "webdata" WebItem is passed on in its arguments under
 * the key "web". Back presses go to the fragment first.
 */
package com.velrobex.watchapp.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velrobex.watchapp.ui.model.WebItem;
import com.velrobex.watchapp.ui.pager.HelpFragment;
import com.velrobex.watchapp.ui.pager.PrivacyPolicyUI;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class WebActivity extends MTBaseActivity {

    //	网页显示
    public Fragment fragment=null;

    @Override
    public void onBackPressed() {
        // Only an MTBaseFragment can consume back. When onBackPressed2() returns true, super.onBackPressed() is
        // skipped.
        if (fragment != null && (fragment instanceof MTBaseFragment) && ((MTBaseFragment) fragment).onBackPressed2()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // After recreation the transaction is not repeated and fragment is looked up again from
        // the container.
        if (savedInstanceState == null) {
            // A missing extra reads as 0 and so falls through to the privacy branch.
            int web = getIntent().getIntExtra("web",0);
            WebItem data = (WebItem) getIntent().getSerializableExtra("webdata");
            if(web==1){
                fragment = new HelpFragment();
            }else {
                fragment = new PrivacyPolicyUI();
                Bundle bundle = new Bundle();
                // The help branch receives no arguments, so the WebItem reaches only the privacy
                // fragment.
                bundle.putSerializable("web",data);
                fragment.setArguments(bundle);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.contenview, fragment);
            transaction.commit();
        } else {
            // The fragment manager restores the fragment, so the field must be re-read here or
            // back presses would skip the fragment.
            fragment = getSupportFragmentManager().findFragmentById(R.id.contenview);
        }
    }

}
