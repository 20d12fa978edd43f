package app.watch.core.ui.pager;

import android.content.Intent;
import android.view.View;

import com.velrobex.watchapp.ui.DeviceInfoActivity;
import com.velrobex.watchapp.ui.pager.MineFragment;

/**
 * The Mine tab's watch panel: opens the watch's settings.
 */
public class DeviceInfoClickListener implements View.OnClickListener {

    public final MineFragment fragment;

    public DeviceInfoClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), DeviceInfoActivity.class));
    }
}
