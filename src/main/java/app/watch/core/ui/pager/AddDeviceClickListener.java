package app.watch.core.ui.pager;

import android.content.Intent;
import android.view.View;

import com.velrobex.watchapp.ui.AddDeviceActivity;
import com.velrobex.watchapp.ui.pager.MineFragment;

/**
 * The Mine tab's add-device row: opens the add-device screen.
 */
public class AddDeviceClickListener implements View.OnClickListener {

    public final MineFragment fragment;

    public AddDeviceClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), AddDeviceActivity.class));
    }
}
