package app.watch.shared.ui.home;

import android.content.Intent;
import android.view.View;

import com.velrobex.watchapp.ui.AddDeviceActivity;
import com.velrobex.watchapp.ui.pager.HomeFragment;

/**
 * The home toolbar's add icon: opens the add-device screen.
 */
public class HomeToolbarLeftListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public HomeToolbarLeftListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), AddDeviceActivity.class));
    }
}
