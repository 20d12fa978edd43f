package app.watch.shared.ui.home;

import android.view.View;

import com.velrobex.watchapp.ui.pager.HomeFragment;

/**
 * The home toolbar's more icon: opens the data pages (HomeFragment.openGroupDataPage).
 */
public class HomeToolbarRightListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeToolbarRightListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.openGroupDataPage(fragment);
    }
}
