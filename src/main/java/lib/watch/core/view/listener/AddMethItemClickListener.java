package lib.watch.core.view.listener;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.ScanDeviceActivity;
import com.velrobex.watchapp.ui.pager.AddMethFragment;

import lib.watch.core.system.permission.PermissionGroup;

/**
 * A way to add a watch: with the location permission and location services on, opens the scan
 * screen; otherwise the permission prompt (its confirm asks for the permission) or the location
 * prompt shows.
 */
public class AddMethItemClickListener implements OnItemClickListener {

    public final AddMethFragment fragment;

    public AddMethItemClickListener(AddMethFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (!fragment.checkPermissions(fragment.getString(R.string.location_device_pers), fragment.permissionDialogListener, null, PermissionGroup.LOCATION)) {
            return;
        }
        if (!fragment.checkLocationEnabled(fragment.getString(R.string.location_device_msg))) {
            return;
        }
        fragment.startActivity(new Intent(fragment.getActivity(), ScanDeviceActivity.class));
    }
}
